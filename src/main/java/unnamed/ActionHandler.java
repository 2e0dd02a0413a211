/*
 * Turns one-argument callbacks from a conversation attachment screen into actions on a
 * MessagingAttachmentHandler, and the kind byte fixed at construction picks the branch in invoke.
 * Kinds 0 and 1 wrap a string into a new action object and return it. Every other kind works by
 * side effect and returns Unit: kinds 2 and 3 react to a boolean, kinds 4 and 5 start a coroutine
 * over attachment items, and kind 6 routes click events. Any remaining kind validates a carousel
 * attachment name and focuses the input.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionHandler
        implements Function1 {
    
    /**
     * Selects the branch of invoke; every value outside 0 to 6, including negative bytes, falls to
     * the default branch.
     */
    public final byte kind;
    public final MessagingAttachmentHandler handler;
    
    public ActionHandler(MessagingAttachmentHandler handler, byte kind) {
        this.kind = kind;
        this.handler = handler;
    }
    
    /**
     * The argument is cast to the type its branch expects, so a mismatched kind and value pair
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        MessagingAttachmentHandler handler = this.handler;
        switch (this.kind) {
            case 0: {
                String path = (String) value;
                return new TextAction(path, handler, (byte) 15);
            }

            case 1: {
                String message = (String) value;
                return new MessagingNameAction(message, handler);
            }

            case 2: {
                boolean isSingleFile = (Boolean) value;
                ConversationViewModel viewModel = handler.viewState;
                // True first reports the selection as started and only then launches image
                // capture; false only reports it cancelled and launches nothing. Kind 3 does the
                // same with the gallery.
                if (!isSingleFile) {
                    viewModel.handleAction(SelectionCancelled.INSTANCE);
                } else {
                    viewModel.handleAction(SelectionStarted.INSTANCE);
                    handler.launchImageCapture();
                }
                return Unit.INSTANCE;
            }

            case 3: {
                boolean imagePickerFlag = (Boolean) value;
                ConversationViewModel viewModel = handler.viewState;
                if (!imagePickerFlag) {
                    viewModel.handleAction(SelectionCancelled.INSTANCE);
                } else {
                    viewModel.handleAction(SelectionStarted.INSTANCE);
                    handler.launchGallery();
                }
                return Unit.INSTANCE;
            }

            case 4: {
                AttachmentItem item = (AttachmentItem) value;
                // Case 4 turns its single item into the list returned here, so both item cases
                // start the same block, kind 13, on the handler's coroutine scope.
                List items = kotlin.collections.a.c(item);
                int logLevel = LogConfig.level;
                CoroutineLauncher.launch(handler.coroutineScope, null, null,
                        new CoroutineStartBlock(items, handler, null, (byte) 13), 3);
                return Unit.INSTANCE;
            }

            case 5: {
                List items = (List) value;
                int logLevel = LogConfig.level;
                CoroutineLauncher.launch(handler.coroutineScope, null, null,
                        new CoroutineStartBlock(items, handler, null, (byte) 13), 3);
                return Unit.INSTANCE;
            }

            case 6: {
                ConversationEvent event = (ConversationEvent) value;
                if (event instanceof CarouselClick) {
                    int logLevel = LogConfig.level;
                    LinkHandler linkHandler = handler.linkHandler;
                    CarouselClick click = (CarouselClick) event;
                    linkHandler.handleLink(click.uri, ActionType.CAROUSEL, false, click.metadata);
                } else if (event instanceof FileAttachmentClick) {
                    String url = event.url;
                    int logLevel = LogConfig.level;
                    String label = event.label;
                    CoroutineLauncher.launch(handler.coroutineScope, null, null,
                            new CoroutineStartBlock(handler, url, label, null, (byte) 14), 3);
                } else if (event instanceof FileClick) {
                    int logLevel = LogConfig.level;
                    WebLinkOpener opener = handler.webLinkOpener;
                    FileClick click = (FileClick) event;
                    String uri = click.uri;
                    LinkContext source = click.source;
                    EnumEntryList entries = ActionType.ENTRIES;
                    opener.open(uri, source, click.extra);
                } else if (event instanceof UnknownClick) {
                    int logLevel = LogConfig.level;
                } else {
                    Objects.toString(event);
                    int logLevel = LogConfig.level;
                }
                return Unit.INSTANCE;
            }

            default: {
                ConversationViewState viewState2 = (ConversationViewState) value;
                CryptoFactory instance = CryptoHolder.instance;
                // Uses the shared CryptoHolder instance when one is set, and otherwise a fresh
                // CryptoFactory for this call only.
                CryptoFactory dk = instance == null ? new CryptoFactory((byte) 0) : instance;
                Attachment attachment = viewState2.attachment;
                // The attachment must be a CarouselAttachment, or this cast throws before the
                // input is focused.
                dk.validateName(((CarouselAttachment) attachment).name, ActionType.FILE);
                handler.viewState.handleAction(new FocusedInput(viewState2));
                return Unit.INSTANCE;
            }
        }
    }
}
