package app.data.response;

import io.reactivex.functions.Consumer;

/** Hands a request's failure to its callback. */
public class ResponseErrorListener implements Consumer<Throwable> {
    public final ResponseCallback<?> callback;

    public ResponseErrorListener(ResponseCallback<?> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
