package com.ralvanix.assist.battery.data.local;

/**
 * One charge of the battery, stored in the BATTERY_RECORD table: when the charger was plugged in,
 * the percent the charge went from and to, the capacity estimated then (mAh) and the battery's
 * health (%).
 */
public class BatteryRecord {
    private Long id;
    private long time;
    private int startPercent;
    private int endPercent;
    private int capacity;
    private int health;

    public BatteryRecord() {
    }

    public BatteryRecord(Long id, long time, int startPercent, int endPercent, int capacity, int health) {
        this.id = id;
        this.time = time;
        this.startPercent = startPercent;
        this.endPercent = endPercent;
        this.capacity = capacity;
        this.health = health;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStartPercent() {
        return startPercent;
    }

    public void setStartPercent(int startPercent) {
        this.startPercent = startPercent;
    }

    public int getEndPercent() {
        return endPercent;
    }

    public void setEndPercent(int endPercent) {
        this.endPercent = endPercent;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }
}
