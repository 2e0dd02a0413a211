/*
 * Inflates and binds one message-log row for image or file messages. Binding clears the row's
 * container, adds an optional label, binds the avatar, and picks bubble and border colours from
 * the direction and the entry's status. It then builds the matching bubble view and finally binds
 * the receipt and the row position. The three click callbacks are fields on the delegate and must
 * be set before binding, because binding dereferences each one. Every bind rebuilds the
 * container's children from scratch, so a recycled holder keeps no views from a previous item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrilio.trading.R;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import zendesk.ui.android.conversation.receipt.MessageReceiptView;

public final class MessageLogAdapter2 extends AdapterDelegate {
    public ConversationConfig bubbleStyle;
    public Function1 onRetryClick;
    public LinkClickHandler onLinkClick;
    public Function1 onImageClick;

    @Override
    public final androidx.recyclerview.widget.g createViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zma_view_message_log_entry_message_container, parent, false);
        return new MessageViewHolder(root, bubbleStyle);
    }

    @Override
    public final void bindViewHolder(Object item, androidx.recyclerview.widget.g holder, List payloads) {
        FileMessageContainer entry = (FileMessageContainer) item;
        MessageViewHolder vh = (MessageViewHolder) holder;
        entry.getClass();
        MessageDirection direction = entry.direction;
        vh.getClass();
        Function1 onRetryClick = this.onRetryClick;
        LinkClickHandler onLinkClick = this.onLinkClick;
        Function1 onImageClick = this.onImageClick;
        // These calls raise a NullPointerException if any callback was never set, before any view
        // is changed.
        onRetryClick.getClass();
        onLinkClick.getClass();
        onImageClick.getClass();
        LinearLayout container = vh.contentContainer;
        container.removeAllViews();
        Context context = vh.itemView.getContext();
        context.getClass();
        LifecycleRepeater label = entry.label;
        MessageItem message = entry.message;
        ChatMessage chatMessage = message.content;
        MessageStatus status = message.status;
        ConversationConfig listener = vh.listener;
        LabelView labelView = MessageBinder.buildLabel(context, label, chatMessage, listener);
        if (labelView != null) {
            container.addView(labelView);
        }
        MessageBinder.bindAvatar(vh.avatarView, entry.avatarUrl, chatMessage, entry.messageSize, direction, vh.listener);
        // Accent colour: inbound rows keep listener.h unless the download failed, in which case
        // they use listener.t. Outbound sent rows use listener.d. Any other direction or status
        // uses listener.t when delivered or failed, and otherwise listener.d blended at 0.5.
        int bubbleAccentColor = listener.h;
        int fillColor = listener.t;
        int sentBubbleColor = listener.d;
        MessageStatus bubbleStatus = entry.status;
        if (direction == MessageDirection.INBOUND) {
            if (bubbleStatus instanceof DownloadFailed) {
                bubbleAccentColor = fillColor;
            }
        } else if (direction == MessageDirection.OUTBOUND && (bubbleStatus instanceof SentState)) {
            bubbleAccentColor = sentBubbleColor;
        } else if ((bubbleStatus instanceof Delivered) || (bubbleStatus instanceof DownloadFailed)) {
            bubbleAccentColor = fillColor;
        } else {
            bubbleAccentColor = FlowFactory2.blend(0.5f, sentBubbleColor);
        }
        int borderColor = listener.c;
        int errorColor = listener.g;
        // Border colour defaults to listener.s blended at 0.5. Inbound rows use listener.g unless
        // the download failed. Other rows: pending uses listener.c blended at 0.5, sent or
        // downloading uses listener.c, delivered or failed keeps the default, and any other status
        // goes to Unreachable.fail and returns without building a bubble.
        int dashedBorderColor = FlowFactory2.blend(0.5f, listener.s);
        if (direction == MessageDirection.INBOUND) {
            if (!(bubbleStatus instanceof DownloadFailed)) {
                dashedBorderColor = errorColor;
            }
        } else if (!(bubbleStatus instanceof Pending)) {
            if ((bubbleStatus instanceof SentState) || (bubbleStatus instanceof Downloading)) {
                dashedBorderColor = borderColor;
            } else if (!(bubbleStatus instanceof Delivered) && !(bubbleStatus instanceof DownloadFailed)) {
                Unreachable.fail();
                return;
            }
        } else {
            int pendingTextColor = FlowFactory2.blend(0.5f, listener.c);
            dashedBorderColor = pendingTextColor;
        }
        // Image content always gets a plain bubble. Its click action is a kind-21 function that
        // holds onImageClick and the entry.
        if (chatMessage instanceof ImageContent) {
            ImageContent imageContent = (ImageContent) chatMessage;
            Function1 function1 = new SwitchFunction1(onImageClick, entry, (byte) 21);
            Context bubbleContext = container.getContext();
            Objects.requireNonNull(bubbleContext);
            BubbleLayout bubbleLayout = new BubbleLayout(bubbleContext);
            BubbleContent bubbleContent = new BubbleContent(imageContent, bubbleAccentColor, dashedBorderColor, entry, function1, (byte) 0);
            bubbleLayout.setContent(bubbleContent);
            MessageBinder.attachBubble(bubbleLayout, chatMessage, direction, container);
            container.addView(bubbleLayout);
        } else if (chatMessage instanceof FileContent) {
            FileContent fileContent = (FileContent) chatMessage;
            ViewGroup view = null;
            String contentName = fileContent.name;
            // The name is lower-cased with Locale.ROOT, so the check against the image extension
            // list does not depend on the device locale, such as the Turkish dotted i. A matching
            // file gets an image bubble carrying the retry and link callbacks.
            contentName.getClass();
            Locale locale = Locale.ROOT;
            String locale2 = contentName.toLowerCase(locale);
            locale2.getClass();
            String[] fileExtensions = DownloadCallbackNotifier.imageExtensions;
            if (ArrayUtils.contains(locale2, fileExtensions)) {
                int buttonColor = listener.t;
                Context handler = container.getContext();
                Objects.requireNonNull(handler);
                ImageBubble imageBubble = new ImageBubble(handler);
                ImageMessageContent imageContent = new ImageMessageContent(fileContent, entry, bubbleAccentColor, buttonColor, dashedBorderColor, onRetryClick, onLinkClick);
                imageBubble.setContent(imageContent);
                view = imageBubble;
            }
            // Other files fall back to a plain bubble. Its click action is the retry callback only
            // when the message's own status is Delivered, and Effects.NONE otherwise. This differs
            // from the entry status used for the colours.
            if (view == null) {
                Function1 clickAction = !(status instanceof Delivered) ? Effects.NONE : onRetryClick;
                Context bubbleContext2 = container.getContext();
                Objects.requireNonNull(bubbleContext2);
                BubbleLayout bubbleLayout2 = new BubbleLayout(bubbleContext2);
                view = bubbleLayout2;
                BubbleContent bubbleContent2 = new BubbleContent(fileContent, bubbleAccentColor, dashedBorderColor, entry, clickAction, (byte) 1);
                bubbleLayout2.setContent(bubbleContent2);
            }
            MessageBinder.attachBubble(view, chatMessage, direction, container);
            container.addView(view);
        }
        MessageReceiptView receiptView = vh.receiptView;
        MessageReceipt receipt = entry.receipt;
        ChatMessage message2 = message.content;
        // The first flag is true for any image, file or location content, or when the message is
        // delivered, downloading or failed. The second flag marks location content alone.
        MessageBinder.bindReceipt(receiptView, receipt, direction, bubbleStatus,
                (message2 instanceof ImageContent)
                        || (message2 instanceof FileContent)
                        || (message2 instanceof LocationContent)
                        || (status instanceof Delivered)
                        || (status instanceof Downloading)
                        || (status instanceof DownloadFailed),
                message2 instanceof LocationContent,
                message2,
                vh.listener);
        View messageLog = vh.itemView;
        messageLog.getClass();
        MessageBinder.bindPosition(messageLog, entry.position);
    }
}
