package apx.lang.gen;

/**
 * Signals an internal error of the runtime.
 */
public class ApxError extends Error {

  private static final long serialVersionUID= -1907736846653298095L;

  public ApxError() {
    super();
  }

  /**
   * Parallel uses this to wrap failures while recording an abrupt completion.
   */
  public ApxError(Throwable e) {
    super(e);
  }

  public ApxError(String s) {
    super(s);
  }

}
