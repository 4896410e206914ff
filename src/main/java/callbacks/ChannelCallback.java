/*
 * Callback contract for an operation's result object, loading text or failure message.
 */
package callbacks;

public interface ChannelCallback {
    void onSuccess(Object obj);

    void onLoading(String read);
    void onFailure(String msg);

}
