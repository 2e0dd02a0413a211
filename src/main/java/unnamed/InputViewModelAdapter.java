/*
 * Builder adapter that calls ensureOpen, then writes a string into the wrapped message builder.
 */
package unnamed;

public final class InputViewModelAdapter extends ProtoBuilderAdapter {
   public final void setString(String string) {
      ensureOpen();
      ((ProtoValueMessage)this.builder).setString(string);
   }

   public InputViewModelAdapter(ProtoMessage defaultInstance) {
      super(defaultInstance);
   }
}
