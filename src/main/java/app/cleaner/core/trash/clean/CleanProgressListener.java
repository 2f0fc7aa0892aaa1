package app.cleaner.core.trash.clean;

/**
 * Listener a clean may report to. GlobalTrash.cleanAll takes one, but no caller passes one, so
 * it declares nothing yet.
 */
public interface CleanProgressListener {
}
