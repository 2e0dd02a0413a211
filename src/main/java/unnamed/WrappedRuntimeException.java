/*
 * Unchecked exception built from a cause, a message or both, each passed straight to
 * RuntimeException. The fixed serialVersionUID keeps its serialized form stable.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException
{
  static final long serialVersionUID = -4086729973971783390L;

  public WrappedRuntimeException(Throwable e)
  {
    super(e);
  }

  public WrappedRuntimeException(String msg)
  {
    super(msg);
  }

  public WrappedRuntimeException(String msg, Throwable e)
  {
    super(msg, e);
  }

}
