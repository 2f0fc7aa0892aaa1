package app.event;

/**
 * Posted once the media the user kept have been read (MediaCollectStore.start), so the scans
 * that must not offer kept files may begin.
 */
public class MediaEvent {
}
