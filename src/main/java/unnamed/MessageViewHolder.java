/*
 * RecyclerView view holder that looks up the avatar, content container and receipt views once in
 * the constructor. It keeps them together with the listener, so binding code can reuse them
 * without repeated findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrilio.trading.R;

import zendesk.ui.android.conversation.avatar.AvatarImageView;
import zendesk.ui.android.conversation.receipt.MessageReceiptView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {

   public final ConversationConfig listener;
   public final AvatarImageView avatarView;
   public final LinearLayout contentContainer;
   public final MessageReceiptView receiptView;

   public MessageViewHolder(View itemView, ConversationConfig listener) {
      super(itemView);
      itemView.getClass();

      listener.getClass();
      this.listener = listener;
      // Each lookup is null-checked through getClass. A layout missing one of these ids fails at
      // construction with NullPointerException. A view of the wrong type fails the cast with
      // ClassCastException.
      View view = itemView.findViewById(R.id.zma_avatar_view);
      view.getClass();
      avatarView = (AvatarImageView) view;

      view = itemView.findViewById(R.id.zma_message_content);
      view.getClass();
      contentContainer = (LinearLayout) view;

      view = itemView.findViewById(R.id.zma_message_receipt);
      view.getClass();
      receiptView = (MessageReceiptView) view;
   }
}
