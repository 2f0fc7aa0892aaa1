/*
 * Singleton error handler for the presenter's MediaRemovedEvent subscription; it casts the error
 * to Throwable and does nothing more.
 */
package app.cleanup.rx.files;

import io.reactivex.functions.Consumer;

public final class FileDeleteErrorConsumer implements Consumer<Object> {

    public static final FileDeleteErrorConsumer INSTANCE = new FileDeleteErrorConsumer();

    private FileDeleteErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
