package app.bean;

/**
 * One day's usage totals, stored as JSON under "use_report_content": time is when the day's
 * report was started; the counters add up what the cleaners did that day.
 */
public class UseReport {
    public long time;
    /** Bytes moved to the recycle bin. */
    public long totalSize;
    /** Files moved to the recycle bin. */
    public int totalCount;
    /** Number of recycle-bin deletes. */
    public int sessionCount;
    /** Number of battery optimisations. */
    public int count;
}
