/*
 * One suspend-lambda class that covers three coroutine bodies, chosen by the kind byte. Kind 0
 * launches two child coroutines in a scope. Kind 1 hands a storage action to
 * FilesystemPlugin.runWithPermission. Kind 2 applies an action-state change and rebuilds a chat
 * item list. invoke always builds a fresh copy through create and runs invokeSuspend on it, so the
 * receiver lands in state while the captured primary, secondary, items and callback values are
 * shared with the copy.
 */
package unnamed;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PluginCoroutine extends SuspendLambda implements Function2 {
    public final Object callback;
    public final Object items;
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    /**
     * The coroutine's receiver: the scope for kind 0, the file entry for kind 1, and the
     * action-state map for kind 2, where the constructor sets it instead of create.
     */
    public Object state;

    /**
     * Constructor for kind 2; kinds 0 and 1 use the byte-tagged constructor at the end of the
     * class.
     */
    public PluginCoroutine(Map map, String key, ActionState actionState, List chatItems, ActionStateMapper mapper, Continuation continuation) {
        super(2, continuation);
        kind = 2;
        state = map;
        primary = key;
        secondary = actionState;
        items = chatItems;
        callback = mapper;
    }

    @Override
    public final Continuation create(Object state1, Continuation continuation) {
        byte b = kind;
        Object obj = callback;
        Object obj2 = items;
        Object obj3 = secondary;
        Object obj4 = primary;
        switch (b) {
            case 0:
                PluginCoroutine pluginCoroutineCreate = new PluginCoroutine((ChannelOwner) obj4, (Channel2) obj3, (StateSource) obj2, (SwitchingInvoker) obj, continuation, (byte) 0);
                // For kinds 0 and 1, the argument passed to create becomes the new copy's
                // receiver.
                pluginCoroutineCreate.state = state1;
                return pluginCoroutineCreate;
            case 1:
                PluginCoroutine pluginCoroutineCreate2 = new PluginCoroutine((FilesystemPlugin) obj4, (RawEntry) obj3, (CallRequest) obj2, (StorageAction) obj, continuation, (byte) 1);
                pluginCoroutineCreate2.state = state1;
                return pluginCoroutineCreate2;
            default:
                // Kind 2 ignores state1 and reuses this instance's map, so every copy edits the
                // same map object.
                return new PluginCoroutine((Map) state, (String) obj4, (ActionState) obj3, (List) obj2, (ActionStateMapper) obj, continuation);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return ((PluginCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((PluginCoroutine) create((FileEntry) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PluginCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = kind;
        Object obj2 = callback;
        ActionsResult result = null;
        Object obj3 = items;
        Object obj4 = secondary;
        Object obj5 = primary;
        switch (b) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.state;
                ChannelOwner owner = (ChannelOwner) obj5;
                // Launches two children in the same scope. Only the return value of the second
                // launch becomes the body's result.
                CoroutineLauncher.launch(coroutineScope, null, null, new SuspendCaseLambda(owner, (Channel2) obj4, (StateSource) obj3, null, (byte) 7), 3);
                return CoroutineLauncher.launch(coroutineScope, null, null, new CoroutineTask(owner, (SwitchingInvoker) obj2, null, (byte) 14), 3);
            case 1:
                FileEntry fileEntry = (FileEntry) this.state;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(obj);
                ((FilesystemPlugin) obj5).runWithPermission((RawEntry) obj4, (CallRequest) obj3, new PluginSuspendLambda((StorageAction) obj2, fileEntry, null, (byte) 1));
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(obj);
                Map map = (Map) this.state;
                String str = (String) obj5;
                ActionState actionState = (ActionState) obj4;
                map.getClass();
                // Ordinals 0 and 1 record key to state, and nothing is stored when the key is
                // null. Ordinal 2 clears every entry and sets the cleared flag, and any other
                // ordinal raises. Example: key "a" with ordinal 0 on an empty map leaves a single
                // entry for "a" and a false flag.
                int iOrdinal = actionState.ordinal();
                boolean z = false;
                if (iOrdinal == 0 || iOrdinal == 1) {
                    if (str != null) {
                        map.put(str, actionState);
                    }
                } else if (iOrdinal == 2) {
                    map.clear();
                    z = true;
                } else {
                    Unreachable.raise();
                    return result;
                }
                Map map2 = (Map) map;
                ArrayList arrayList = new ArrayList();
                // Rebuilds the list in its original order. Only message items whose text or image
                // content has a non-empty actions list are replaced; every other item is added
                // unchanged.
                Iterator it = ((List) obj3).iterator();
                ActionStateMapper mapper = (ActionStateMapper) obj2;
                while (it.hasNext()) {
                    ChatItem chatItem = (ChatItem) it.next();
                    if (chatItem instanceof MessageItem) {
                        MessageItem messageItem = (MessageItem) chatItem;
                        Message2 item = messageItem.message;
                        ChatMessage content = item.content;
                        if (content instanceof TextMessage2) {
                            TextMessage2 textMessage2 = (TextMessage2) content;
                            List actions = textMessage2.actions;
                            if (actions != null && !actions.isEmpty()) {
                                ArrayList arrayList2 = new ArrayList();
                                mapper.getClass();
                                // Actions are remapped against the just-updated map into a fresh
                                // list. The message is then copied with new text content that
                                // keeps the same text, HTML text, source type and input-blocking
                                // flag.
                                ActionStateMapper.mapActions(actions, map2, arrayList2);
                                String str2 = textMessage2.text;
                                String str3 = textMessage2.htmlText;
                                SourceType sourceType = textMessage2.sourceType;
                                Boolean bool = textMessage2.blockChatInput;
                                str2.getClass();
                                sourceType.getClass();
                                MessageItem updatedItem = MessageItem.copy(messageItem, Message2.copy(item, null, null, null, null, null, new TextMessage2(str2, arrayList2, str3, sourceType, bool), null, 1983));
                                arrayList.add(updatedItem);
                            } else {
                                arrayList.add(chatItem);
                            }
                        } else if (content instanceof ImageMessageContent) {
                            ImageMessageContent imageMessageContent = (ImageMessageContent) content;
                            List actions2 = imageMessageContent.actions;
                            if (actions2 != null && !actions2.isEmpty()) {
                                ArrayList arrayList3 = new ArrayList();
                                mapper.getClass();
                                ActionStateMapper.mapActions(actions2, map2, arrayList3);
                                // Image content is copied rather than rebuilt, and only its
                                // actions are replaced.
                                MessageItem updatedItem2 = MessageItem.copy(messageItem, Message2.copy(item, null, null, null, null, null, ImageMessageContent.copy(imageMessageContent, null, arrayList3, 2015), null, 1983));
                                arrayList.add(updatedItem2);
                            } else {
                                arrayList.add(chatItem);
                            }
                        } else {
                            arrayList.add(chatItem);
                        }
                    } else {
                        arrayList.add(chatItem);
                    }
                }
                // Returns the rebuilt list, whether the map was cleared, and the same map instance
                // that was edited in place.
                return new ActionsResult(arrayList, z, map);
        }
    }

    /**
     * Used for kinds 0 and 1. The byte argument is stored as kind and decides every later branch.
     */
    public PluginCoroutine(Object obj, Object obj2, Object obj3, LambdaBase lambda, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.primary = obj;
        this.secondary = obj2;
        this.items = obj3;
        this.callback = lambda;
    }
}
