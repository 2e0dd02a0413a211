/*
 * Maps a bubble model to a new BubbleModel for an image message. The name comes from the media
 * URL, and from its name query parameter when one is present. The padding value depends on
 * direction and message state, and the shape drawable on direction and group position. Every value
 * comes from the captured message, layout and padding fields. The incoming model is only
 * null-checked. Unknown states or positions go to Unreachable.fail.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MessageBubbleMapper implements Function1 {

   public final ImageMessageContent message;
   public final int maxWidth;
   public final MessageLayout layout;
   public final int inboundPadding;
   public final int outboundPadding;
   public final int flippedPadding;


   public MessageBubbleMapper(ImageMessageContent message, int maxWidth, MessageLayout layout, int inboundPadding, int outboundPadding, int flippedPadding) {
      super();
      this.message = message;
      this.maxWidth = maxWidth;
      this.layout = layout;
      this.inboundPadding = inboundPadding;
      this.outboundPadding = outboundPadding;
      this.flippedPadding = flippedPadding;
   }

   @Override
   public final Object invoke(Object model) {
      MessageLayout layout = this.layout;
      Direction direction = layout.direction;
      ((BubbleModel)model).getClass();
      ImageMessageContent message = this.message;
      // Fallback name, taken from the media URL by StringsKt.W with a slash separator.
      String name = StringsKt.W(message.mediaUrl, "/");

      // A name query parameter, when present, replaces the fallback. A NullPointerException raised
      // while parsing keeps the fallback.
      try {
         String queryName = Uri.parse(message.mediaUrl).getQueryParameter("name");
         if(queryName != null) {
            name = queryName;
         }
      } catch (NullPointerException e) {
         // keep the name taken from the URL path
      }

      long size = message.mediaSize;
      int padding;
      // Inbound bubbles always use inboundPadding. Outbound ones depend on the message state.
      if(direction == Direction.INBOUND) {
         padding = this.inboundPadding;
      } else {
         MessageState state = layout.state;
         padding = this.outboundPadding;
         // Pending uses outboundPadding at 0.5 alpha. SentState and Downloading keep
         // outboundPadding unchanged. Uploading and DownloadFailed use flippedPadding at 0.5
         // alpha. Any other state fails.
         if(state instanceof Pending) {
            padding = FlowFactory2.withAlpha(0.5F, padding);
         } else if(!(state instanceof SentState) && !(state instanceof Downloading)) {
            if(!(state instanceof Uploading) && !(state instanceof DownloadFailed)) {
               Unreachable.fail();
               return null;
            }

            padding = FlowFactory2.withAlpha(0.5F, this.flippedPadding);
         }
      }

      GroupPosition position = layout.position;
      int shape;
      // Position ordinals 0 to 3 map to the single, top, middle and bottom shapes. For example, an
      // outbound bubble in Uploading with ordinal 2 gets the outbound middle shape and
      // flippedPadding at half alpha.
      if(direction == Direction.INBOUND) {
         switch(position.ordinal()) {
         case 0:
            shape = com.velrilio.trading.R.drawable.zuia_message_cell_inbound_shape_single;
            break;
         case 1:
            shape = com.velrilio.trading.R.drawable.zuia_message_cell_inbound_shape_top;
            break;
         case 2:
            shape = com.velrilio.trading.R.drawable.zuia_message_cell_inbound_shape_middle;
            break;
         case 3:
            shape = com.velrilio.trading.R.drawable.zuia_message_cell_inbound_shape_bottom;
            break;
         default:
            Unreachable.fail();
            return null;
         }
      } else {
         switch(position.ordinal()) {
         case 0:
            shape = com.velrilio.trading.R.drawable.zuia_message_cell_outbound_shape_single;
            break;
         case 1:
            shape = com.velrilio.trading.R.drawable.zuia_message_cell_outbound_shape_top;
            break;
         case 2:
            shape = com.velrilio.trading.R.drawable.zuia_message_cell_outbound_shape_middle;
            break;
         case 3:
            shape = com.velrilio.trading.R.drawable.zuia_message_cell_outbound_shape_bottom;
            break;
         default:
            Unreachable.fail();
            return null;
         }
      }

      // maxWidth fills both the third and fourth constructor arguments.
      return new BubbleModel(name, size, this.maxWidth, this.maxWidth, padding, Integer.valueOf(shape));
   }
}
