/*
 * Renders message log rows in one of two modes fixed by the viewType byte. Mode 0 takes
 * StandardMessageEntry items and every other value takes MediaMessageEntry items. The adapter's
 * callbacks and two untyped extras are read at bind time, and the extras' types depend on the
 * mode. onCreateViewHolder inflates the same container layout in both modes and passes in config.
 * bindViewHolder clears the holder's content layout and rebuilds avatar, label, content view,
 * receipt and item padding on each bind. All callbacks, extras and config must be set before
 * binding, because each is cast and null-checked there.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrilio.trading.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageLogAdapter extends ListItemDelegate {
    public Function1 onClick;
    /**
     * Handed to each new view holder; binding reads colours from the holder's copy, not from this
     * field.
     */
    public ConversationConfig config;
    /**
     * Cast to Function2 in mode 0 and to MediaLoader in the media mode.
     */
    public Object firstExtra;
    /**
     * Cast to Map in mode 0 and to DownloadHandler in the media mode.
     */
    public Object secondExtra;
    public Function2 onAction;
    /**
     * 0 selects standard rows and any other value selects media rows, in all three overridden
     * methods.
     */
    public final byte viewType;

    public MessageLogAdapter(byte b) {
        super();
        this.viewType = b;
    }

    @Override
    public final boolean isForViewType(Object obj, List list) {
        switch (this.viewType) {
            case 0:
                MessageLogEntry item = (MessageLogEntry) obj;
                // getClass() is a null check: a null item throws instead of returning false.
                item.getClass();
                return item instanceof StandardMessageEntry;
            default:
                MessageLogEntry mediaItem = (MessageLogEntry) obj;
                mediaItem.getClass();
                return mediaItem instanceof MediaMessageEntry;
        }
    }

    @Override
    public final void bindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        switch (this.viewType) {
            case 0:
                StandardMessageEntry entry = (StandardMessageEntry) obj;
                StandardMessageViewHolder holder = (StandardMessageViewHolder) viewHolder;
                entry.getClass();
                MessageDirection direction = entry.direction;
                holder.getClass();
                Function2 actionHandler = (Function2) this.onAction;
                Function1 clickHandler = this.onClick;
                Function2 extraHandler = (Function2) this.firstExtra;
                Map extraMap = (Map) this.secondExtra;
                // Each handler and extra is null-checked up front, so an unconfigured adapter
                // fails before any view is touched.
                actionHandler.getClass();
                clickHandler.getClass();
                extraHandler.getClass();
                extraMap.getClass();
                LinearLayout contentLayout = holder.contentLayout;
                // Holders are reused across binds, so views added by an earlier bind are dropped
                // before rebuilding.
                contentLayout.removeAllViews();
                Context context = holder.itemView.getContext();
                context.getClass();
                AvatarInfo avatar = entry.avatar;
                Message message = entry.message;
                MessageContent content = message.content;
                MessageStatus status = message.status;
                ConversationConfig config = holder.config;
                // The avatar view may be null, and then nothing is added. Otherwise it is added
                // first, ahead of the content view.
                AvatarView avatarView = UiExtensions.createAvatarView(context, avatar, content, config);
                // Base for the faded colour, which adjustAlpha derives with factor 0.55 for both
                // fields views below.
                int baseColor = config.onBackgroundColor;
                if (avatarView != null) {
                    contentLayout.addView(avatarView);
                }
                UiExtensions.bindLabel(holder.labelView, entry.label, message.content, entry.labelSize, direction, holder.config);
                MessageContent messageContent = message.content;
                boolean isList = messageContent instanceof ListContent;
                // This mode expects content to be ListContent or FormContent; any other content
                // type fails the FormContent cast here.
                String text = isList ? ((ListContent) messageContent).text : ((FormContent) messageContent).text;
                List items = isList ? ((ListContent) messageContent).items : ((FormContent) messageContent).items;
                // Form content always gets a fields view, whatever the message status.
                if (messageContent instanceof FormContent) {
                    int primaryColor = config.primaryColor;
                    boolean isPending = status instanceof PendingStatus;
                    int iconColor = config.iconColor;
                    int onPrimaryColor = config.onPrimaryColor;
                    int elevatedColor = config.elevatedColor;
                    int fadedColor = Colors.adjustAlpha(0.55f, baseColor);
                    int backgroundColor = config.backgroundColor;
                    int onBackgroundColor = config.onBackgroundColor;
                    int onActionColor = config.onActionColor;
                    int actionColor = config.actionColor;
                    int notifyColor = config.notifyColor;
                    boolean isSent = status instanceof SentStatus;
                    items.getClass();
                    text.getClass();
                    // Callbacks carry tag 0 for form content; the list branch builds the same view
                    // with tag 1.
                    FieldsViewState fieldsState = new FieldsViewState(primaryColor, iconColor, elevatedColor, fadedColor, backgroundColor, onPrimaryColor, onBackgroundColor, onActionColor, actionColor, isPending, isSent, items, new ContainerActionCallback(actionHandler, entry, (byte) 0), new ContainerClickCallback(clickHandler, (byte) 0), extraHandler, extraMap, text, notifyColor);
                    FieldsView fieldsView = new FieldsView(Objects.requireNonNull(contentLayout.getContext()));
                    fieldsView.render(fieldsState);
                    UiExtensions.applyContentSpacing(fieldsView, messageContent, direction, contentLayout);
                    contentLayout.addView(fieldsView);
                } else if (isList) {
                    boolean isPending = status instanceof PendingStatus;
                    // List content that is pending or sent shows the same fields view as a form.
                    // Failed list content shows an options view instead. Any other status adds no
                    // content view, though label and receipt are still bound.
                    if (isPending || (status instanceof SentStatus)) {
                        FieldsViewState listFieldsState = new FieldsViewState(config.primaryColor, config.iconColor, config.elevatedColor, Colors.adjustAlpha(0.55f, baseColor), config.backgroundColor, config.onPrimaryColor, config.onBackgroundColor, config.onActionColor, config.actionColor, isPending, status instanceof SentStatus, items, new ContainerActionCallback(actionHandler, entry, (byte) 1), new ContainerClickCallback(clickHandler, (byte) 1), extraHandler, extraMap, text, config.notifyColor);
                        FieldsView listFieldsView = new FieldsView(Objects.requireNonNull(contentLayout.getContext()));
                        listFieldsView.render(listFieldsState);
                        UiExtensions.applyContentSpacing(listFieldsView, messageContent, direction, contentLayout);
                        contentLayout.addView(listFieldsView);
                    } else if (status instanceof FailedStatus) {
                        // The options view gets the danger colour passed through adjustAlpha with
                        // factor 0.12, plus the action colour pair.
                        int dangerTint = Colors.adjustAlpha(0.12f, config.dangerColor);
                        int actionColor = config.actionColor;
                        int onActionColor = config.onActionColor;
                        OptionsViewState optionsState = new OptionsViewState(items, onActionColor, actionColor, dangerTint, (byte) 0);
                        OptionsView optionsView = new OptionsView(Objects.requireNonNull(contentLayout.getContext()));
                        optionsView.render(optionsState);
                        UiExtensions.applyContentSpacing(optionsView, messageContent, direction, contentLayout);
                        contentLayout.addView(optionsView);
                    }
                }
                // The first flag is true for text content or a sent status, the second only for
                // text content.
                UiExtensions.bindReceipt(holder.receiptView, entry.receipt, direction, entry.status, message.content instanceof TextContent || (status instanceof SentStatus), message.content instanceof TextContent, message.content, holder.config);
                View view = holder.itemView;
                view.getClass();
                // Padding from the entry's spacing is applied to the whole item after its content
                // is built.
                UiExtensions.applyItemPadding(view, entry.spacing);
                return;
            default:
                MediaMessageEntry mediaEntry = (MediaMessageEntry) obj;
                MediaMessageViewHolder mediaHolder = (MediaMessageViewHolder) viewHolder;
                mediaEntry.getClass();
                MessageDirection mediaDirection = mediaEntry.direction;
                mediaHolder.getClass();
                // Media mode reads the two extras as a loader and a download handler, not as the
                // Function2 and Map used in mode 0.
                MediaLoader mediaLoader = (MediaLoader) this.firstExtra;
                DownloadHandler downloadHandler = (DownloadHandler) this.secondExtra;
                Function2 mediaActionHandler = (Function2) this.onAction;
                Function1 mediaClickHandler = this.onClick;
                mediaLoader.getClass();
                downloadHandler.getClass();
                mediaActionHandler.getClass();
                mediaClickHandler.getClass();
                LinearLayout mediaLayout = mediaHolder.contentLayout;
                mediaLayout.removeAllViews();
                Context mediaContext = mediaHolder.itemView.getContext();
                mediaContext.getClass();
                AvatarInfo mediaAvatar = mediaEntry.avatar;
                Message mediaMessage = mediaEntry.message;
                MessageContent mediaContent = mediaMessage.content;
                ConversationConfig mediaConfig = mediaHolder.config;
                AvatarView mediaAvatarView = UiExtensions.createAvatarView(mediaContext, mediaAvatar, mediaContent, mediaConfig);
                if (mediaAvatarView != null) {
                    mediaLayout.addView(mediaAvatarView);
                }
                // Media rows always use LabelSize.NORMAL, unlike standard rows, which take the
                // size from the entry.
                UiExtensions.bindLabel(mediaHolder.labelView, mediaEntry.label, mediaMessage.content, LabelSize.NORMAL, mediaDirection, mediaHolder.config);
                String messageId = mediaEntry.messageId;
                MessageContent fileMessageContent = mediaMessage.content;
                // Only FileContent gets a content view here; other content still gets its avatar,
                // label, receipt and padding.
                if (fileMessageContent instanceof FileContent) {
                    FileContent fileContent = (FileContent) fileMessageContent;
                    int primaryColor = mediaConfig.primaryColor;
                    int messageColor = mediaConfig.messageColor;
                    int onPrimaryColor = mediaConfig.onPrimaryColor;
                    int onMessageColor = mediaConfig.onMessageColor;
                    int iconColor = mediaConfig.iconColor;
                    int disabledColor = mediaConfig.disabledColor;
                    int inboundMessageColor = mediaConfig.inboundMessageColor;
                    int textColor = mediaConfig.onInboundMessageColor;
                    int dangerColor = mediaConfig.dangerColor;
                    int successColor = mediaConfig.successColor;
                    ContainerClickCallback clickCallback = new ContainerClickCallback(mediaHolder, mediaEntry, mediaClickHandler, (byte) 6);
                    DownloadCallback downloadCallback = new DownloadCallback(downloadHandler, (byte) 0);
                    // The lookup is only null-checked. The match below scans FileType.values()
                    // directly.
                    FileTypeLookup fileTypeLookup = FileType.lookup;
                    String mediaType = fileContent.mediaType;
                    fileTypeLookup.getClass();
                    ViewGroup viewGroup = null;
                    // The first FileType whose value equals mediaType exactly, by case-sensitive
                    // String.equals, gets an image view, and the scan stops there.
                    for (FileType fileType : FileType.values()) {
                        if (fileType.value.equals(mediaType)) {
                            ImageMessageView imageView = new ImageMessageView(Objects.requireNonNull(mediaLayout.getContext()));
                            MessageDirection inbound = MessageDirection.INBOUND;
                            // Inbound rows use the inbound bubble colour and keep
                            // onInboundMessageColor for text. Other directions use messageColor
                            // with onMessageColor text.
                            int bubbleColor = mediaDirection == inbound ? inboundMessageColor : messageColor;
                            if (mediaDirection != inbound) {
                                textColor = onMessageColor;
                            }
                            imageView.render(new ImageMessageState(fileContent, mediaLayout, mediaEntry, imageView, bubbleColor, iconColor, disabledColor, textColor, primaryColor, onPrimaryColor, dangerColor, successColor, messageId, mediaLoader, clickCallback, mediaHolder, downloadCallback, mediaActionHandler));
                            viewGroup = imageView;
                            break;
                        }
                    }
                    // no known file type matched: fall back to the generic file view
                    if (viewGroup == null) {
                        FileClickCallback fileClickCallback = new FileClickCallback(mediaLoader, fileContent, (byte) 4);
                        DefaultCallback defaultCallback = new DefaultCallback((byte) 3);
                        FileMessageView fileView = new FileMessageView(Objects.requireNonNull(mediaLayout.getContext()));
                        // textColor is still onInboundMessageColor here, because only the image
                        // branch reassigns it; the outbound pair is passed alongside.
                        fileView.render(new FileMessageState(mediaEntry, inboundMessageColor, messageColor, fileContent, textColor, onMessageColor, iconColor, fileClickCallback, defaultCallback));
                        viewGroup = fileView;
                    }
                    UiExtensions.applyContentSpacing(viewGroup, fileMessageContent, mediaDirection, mediaLayout);
                    mediaLayout.addView(viewGroup);
                }
                // The first flag is true for file content or a sent status, the second only for
                // text content.
                UiExtensions.bindReceipt(mediaHolder.receiptView, mediaEntry.receipt, mediaDirection, mediaEntry.status, mediaMessage.content instanceof FileContent || (mediaMessage.status instanceof SentStatus), mediaMessage.content instanceof TextContent, mediaMessage.content, mediaHolder.config);
                View mediaItemView = mediaHolder.itemView;
                mediaItemView.getClass();
                UiExtensions.applyItemPadding(mediaItemView, mediaEntry.spacing);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        switch (this.viewType) {
            case 0:
                // Both modes inflate the same container layout and differ only in holder class.
                // attachToRoot is false because RecyclerView attaches item views itself.
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zma_view_message_log_entry_message_container, viewGroup, false);
                itemView.getClass();
                // The holder captures the adapter's current config, so config must be set before
                // the first view is created.
                return new StandardMessageViewHolder(itemView, this.config);
            default:
                View mediaItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zma_view_message_log_entry_message_container, viewGroup, false);
                mediaItemView.getClass();
                return new MediaMessageViewHolder(mediaItemView, this.config);
        }
    }
}
