/*
 * Singleton error handler for the presenter's MediaDeletedEvent subscription; it casts the error
 * to Throwable and takes no other action.
 */
package app.cleanup.rx.files;

import io.reactivex.functions.Consumer;

public final class FileLoadErrorConsumer implements Consumer<Object> {

    public static final FileLoadErrorConsumer INSTANCE = new FileLoadErrorConsumer();

    private FileLoadErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
