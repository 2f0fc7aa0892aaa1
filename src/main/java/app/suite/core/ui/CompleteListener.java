package app.suite.core.ui;

/** Told when a dialog's work on the media has finished. */
public interface CompleteListener {
    void onComplete();
}
