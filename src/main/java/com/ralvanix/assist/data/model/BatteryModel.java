/*
 * Holds one battery reading for display: remaining time, a parent value, charging state, a current
 * value, and health, temperature, voltage and capacity kept as strings. Every field is public with
 * a plain getter and setter. Nothing is converted or checked here.
 */
package com.ralvanix.assist.data.model;

public class BatteryModel {
    public int remainTime;
    public int parent;
    public boolean isCharging;
    public int current;
    /**
     * Health through capacity are strings, so any units or formatting come from whoever sets them.
     */
    public String health;
    public String temperature;
    public String voltage;
    public String capacity;

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

}
