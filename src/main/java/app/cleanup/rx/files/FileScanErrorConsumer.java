/*
 * Singleton error handler for the presenter's CleanStateEvent subscription; it casts the error to
 * Throwable and takes no other action.
 */
package app.cleanup.rx.files;

import io.reactivex.functions.Consumer;

public final class FileScanErrorConsumer implements Consumer<Object> {

    public static final FileScanErrorConsumer INSTANCE = new FileScanErrorConsumer();

    private FileScanErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
