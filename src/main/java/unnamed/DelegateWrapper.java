/*
 * Passes a GeneratedMessage default instance to AbstractWrapper and adds nothing else.
 */
package unnamed;

public final class DelegateWrapper extends AbstractWrapper {

  public DelegateWrapper(GeneratedMessage defaultInstance) {
    super(defaultInstance);
  }
}
