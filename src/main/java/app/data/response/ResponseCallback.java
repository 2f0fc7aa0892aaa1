package app.data.response;

/** Told the outcome of one network request. */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onError(Throwable error);
}
