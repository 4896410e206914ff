/*
 * Passes success and error to the handler returned by getResultHandler, fetched again on each
 * call, so subclasses choose where results go.
 */
package methodcall;

/**
 * Forwards result to the included result handler.
 */
public abstract class ForwardingResult extends MethodResult {
  @Override
  public void success(Object result) {
    getResultHandler().success(result);
  }

  @Override
  public void error(String code, String message, Object details) {
    getResultHandler().error(code, message, details);
  }

  public abstract ResultHandler getResultHandler();
}
