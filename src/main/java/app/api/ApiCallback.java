package app.api;

/**
 * Result of an ApiClient / SdkManager request. Producers call onSuccess or onError; implementers
 * override whichever of onError, onFailure or onLoginError they handle, since each defaults to the
 * next.
 */
public interface ApiCallback<T> {
    void onSuccess(T data);

    default void onError(String message) {
        onFailure(message);
    }

    default void onFailure(String message) {
        onLoginError(message);
    }

    default void onLoginError(String message) {
    }
}
