/*
 * Holds one set of device-mode settings as plain serializable data: three int levels and seven
 * on/off switches. Each can be reached both as a public field and through a matching getter and
 * setter.
 */
package com.ralvanix.assist.battery.model;

import java.io.Serializable;

/**
 * Being Serializable, an instance can be written with Java serialization with all ten fields,
 * since none is marked transient.
 */
public class ModeModel implements Serializable {

    /**
     * On a new instance the ints start at 0 and the booleans at false. No accessor checks or
     * clamps a value, so any int a caller passes is stored as is.
     */
    public int light;
    public int lightType;
    public int sleep;
    public boolean vibrate;
    public boolean voice;
    public boolean touchVibrate;
    public boolean touchVoice;
    public boolean wifi;
    public boolean bluetooth;
    public boolean autoSyn;

    public int getLight() {
        return light;
    }


    public int getLightType() {
        return lightType;
    }

    public int getSleep() {
        return sleep;
    }

    public boolean isAutoSyn() {
        return autoSyn;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public boolean isTouchVibrate() {
        return touchVibrate;
    }

    public boolean isTouchVoice() {
        return touchVoice;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isVoice() {
        return voice;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setAutoSyn(boolean autoSyn) {
        this.autoSyn = autoSyn;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setLightType(int lightType) {
        this.lightType = lightType;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setTouchVibrate(boolean touchVibrate) {
        this.touchVibrate = touchVibrate;
    }

    public void setTouchVoice(boolean touchVoice) {
        this.touchVoice = touchVoice;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }
}
