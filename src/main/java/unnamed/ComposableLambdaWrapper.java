/*
 * One Function2 class stands in for three composable bodies, chosen by the kind byte that each
 * constructor sets. Kind 0 draws a message-composer placeholder from a hint string, kind 1 draws a
 * more-options icon with a content description, and kind 2 provides a color to a nested
 * composable. Each call receives a composer and a changed-flags integer and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
   public ComposableLambdaWrapper(long color, String content) {
      super();
      this.kind = 0;
      this.color = color;
      this.content = content;
   }

   public ComposableLambdaWrapper(String content, long color) {
      this.kind = 1;
      this.content = content;
      this.color = color;
   }

   /**
    * The third argument is ignored; the parameter types alone separate this constructor from the
    * (long, String) one.
    */
   public ComposableLambdaWrapper(long color, Function2 content, int unused) {
      this.kind = 2;
      this.color = color;
      this.content = content;
   }

   public final byte kind;
   public final long color;
   public final Object content;

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
      case 0: {
         String hintText = (String)content;
         ComposeContext context = (ComposeContext)composer;
         int flags = (Integer)changed;
         // Bit 0 of flags is passed straight through, and the second argument is true unless the
         // low two bits are exactly 2: flags 2 or 6 give false, while 0, 1 or 3 give true. When
         // shouldExecute declines, the group is skipped rather than redrawn.
         if (context.shouldExecute(flags & 1, (flags & 3) != 2)) {
            // The placeholder text uses the stored color, with its alpha replaced by a float read
            // from a dimension resource.
            MessageComposerHelpers.ComposerPlaceholder(Filter2.getString(com.velrilio.trading.R.string.zuia_hint_type_message, context),
            SqlLong.withAlpha(DimenResources.getFloat(
            		com.velrilio.trading.R.dimen.zuia_message_composer_text_field_placeholder_text_alpha, context), color),
            hintText, null, context, 0);
         } else {
            context.skipGroup();
         }

         return Unit.INSTANCE;
      }
      case 1: {
         String description = (String)content;
         ComposeContext context = (ComposeContext)composer;
         int flags = (Integer)changed;
         if (context.shouldExecute(flags & 1, (flags & 3) != 2)) {
        	 IconComposable.draw(NodeInvalidator.loadPainter(com.velrilio.trading.R.drawable.zuia_more_options, context), description, null, color, context, 0, 4);
         } else {
            context.skipGroup();
         }

         return Unit.INSTANCE;
      }
      default: {
         Function2 body = (Function2)content;
         ComposeContext context = (ComposeContext)composer;
         ((Integer)changed).getClass();
         NodeInvalidator.provideColor(color, body, context, ChangedFlags.update(1));
         return Unit.INSTANCE;
      }
      }
   }
}
