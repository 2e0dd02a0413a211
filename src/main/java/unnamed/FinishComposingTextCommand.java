/*
 * Edit command that ends text composition by setting both composition bounds of the buffer to -1;
 * all instances are equal to one another and hash by class.
 */
package unnamed;

public final class FinishComposingTextCommand implements EditCommand {
   @Override
   public final void apply(TextBuffer buffer) {
      buffer.compositionStart = -1;
      buffer.compositionEnd = -1;
   }

   @Override
   public final boolean equals(Object other) {
      return other instanceof FinishComposingTextCommand;
   }

   @Override
   public final int hashCode() {
      return Reflection.classOf(FinishComposingTextCommand.class).hashCode();
   }

   @Override
   public final String toString() {
      return "FinishComposingTextCommand()";
   }
}
