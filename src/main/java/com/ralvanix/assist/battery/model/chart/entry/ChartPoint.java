package com.ralvanix.assist.battery.model.chart.entry;

/**
 * One point of the charge record chart: the percent gained in one charge (x, 0 to 100) and the
 * capacity estimated then in mAh (y).
 */
public class ChartPoint {
    public final int level;
    public final int consumption;

    public ChartPoint(int level, int consumption) {
        this.level = level;
        this.consumption = consumption;
    }
}
