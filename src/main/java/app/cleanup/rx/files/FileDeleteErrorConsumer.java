package app.cleanup.rx.files;

import k.a.t.e;

/**
 * Shared stateless error callback for the media-removed subscription; the value must be a
 * Throwable.
 */
public final class FileDeleteErrorConsumer implements e {

    public static final FileDeleteErrorConsumer INSTANCE = new FileDeleteErrorConsumer();

    private FileDeleteErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
