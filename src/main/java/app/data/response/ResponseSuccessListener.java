package app.data.response;

import io.reactivex.functions.Consumer;

/** Hands a request's answer to its callback. */
public class ResponseSuccessListener<T> implements Consumer<T> {
    public final ResponseCallback<T> callback;

    public ResponseSuccessListener(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(T response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
