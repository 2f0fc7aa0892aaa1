/*
 * A serializable snapshot of battery state: charging flag, charge percent, voltage and
 * temperature. Values are stored and returned exactly as given. No accessor validates ranges or
 * converts units, so the caller sets the meaning of each number.
 */
package com.ralvanix.assist.command;

import java.io.Serializable;

public class BatteryCommand implements Serializable {
    public boolean isCharging;
    public int percent;
    public int voltage;
    public int temperature;

    /**
     * No range check is made, so a percent below 0 or above 100 is kept as passed.
     */
    public BatteryCommand(boolean isCharging, int percent, int voltage, int temperature) {
        this.isCharging = isCharging;
        this.percent = percent;
        this.voltage = voltage;
        this.temperature = temperature;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public int getPercent() {
        return percent;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
