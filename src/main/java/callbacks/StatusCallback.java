/*
 * Callback contract with five status stages: loading, failure with its exception, success, empty
 * and complete.
 */
package callbacks;

public interface StatusCallback {
    void onLoading(String msg);

    void onFailure(Exception e, String msg);

    void onSuccess(String msg);

    void onEmpty(String msg);

    void onComplete(String msg);
}
