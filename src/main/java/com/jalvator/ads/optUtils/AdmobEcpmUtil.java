/*
 * Keeps a running average of the last six eCPM values for each ad id, held in memory and persisted
 * through KeyValueStore. getInstance returns one shared object whose map caches a bean per id.
 * calculateEcpm and getEcpm both take that bean from the map, then from the store, or else create
 * and save a new one. Each bean updates a ring of values, recomputes the mean and writes itself
 * back after every sample.
 */
package com.jalvator.ads.optUtils;

import androidx.annotation.Keep;

import com.jalvator.ads.admanager.log.AdLog;

import app.sdk.core.storage.prefs.KeyValueStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Keep
public class AdmobEcpmUtil {

    public volatile static AdmobEcpmUtil instance;
    public Map<String, AdmobEcpmBean> admobEcpmMap = new HashMap<>();

    public static AdmobEcpmUtil getInstance() {
        // The volatile field lets the unlocked first check see only a fully built instance, and
        // the second check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (AdmobEcpmUtil.class) {
                if (instance == null) {
                    instance = new AdmobEcpmUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Lookup order is the in-memory map, then KeyValueStore, then a fresh bean. A fresh bean is saved
     * at once, so later loads find it.
     */
    public double calculateEcpm(String adId, double currentEcpm) {
        AdmobEcpmBean admobEcpmBean = admobEcpmMap.get(adId);
        if (admobEcpmBean == null) {
            admobEcpmBean = KeyValueStore.getObject(adId, AdmobEcpmBean.class);
            if (admobEcpmBean == null) {
                admobEcpmBean = new AdmobEcpmBean(adId);
                KeyValueStore.putObject(adId, admobEcpmBean);
            }
            admobEcpmMap.put(adId, admobEcpmBean);
        }
        return admobEcpmBean.calculateEcpm(currentEcpm);
    }


    /**
     * Uses the same lookup as calculateEcpm but adds no sample, so a bean that was never given a
     * value returns 0.
     */
    public double getEcpm(String adId) {
        AdmobEcpmBean admobEcpmBean = admobEcpmMap.get(adId);
        if (admobEcpmBean == null) {
            admobEcpmBean = KeyValueStore.getObject(adId, AdmobEcpmBean.class);
            if (admobEcpmBean == null) {
                admobEcpmBean = new AdmobEcpmBean(adId);
                KeyValueStore.putObject(adId, admobEcpmBean);
            }
            admobEcpmMap.put(adId, admobEcpmBean);
        }
        return admobEcpmBean.getCurrentEcpm();
    }


    @Keep
    public static class AdmobEcpmBean {
        public static final int TotalEcpmCount = 6;
        public String adId = "";
        public double currentEcpm = 0;
        public int setEcpmCount = 0;
        public final ArrayList<Double> ecpmList = new ArrayList<>();

        public AdmobEcpmBean(String adId) {
            this.adId = adId;
        }


        private String getEcpmStr(ArrayList<Double> ecpmList) {
            if (ecpmList == null || ecpmList.isEmpty()) {
                return "";
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (Double ecpm : ecpmList) {
                stringBuilder.append(ecpm).append(",");
            }
            // Drops the trailing comma, so the values 1.0 and 2.0 become "1.0,2.0".
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }

        public double calculateEcpm(double currentEcpm) {
            setEcpmCount = setEcpmCount + 1;
            // Once the list is full, the cursor points at the oldest slot. With six samples
            // stored, the seventh call gives count 7 and cursor 0, so values 1 to 6 plus a new 13
            // become 13,2,3,4,5,6, averaging 33/6 = 5.5.
            int currentCursor = (setEcpmCount - 1) % TotalEcpmCount;
            if (ecpmList.size() < TotalEcpmCount) {
                ecpmList.add(currentEcpm);
            } else {
                ecpmList.set(currentCursor, currentEcpm);
            }

            double totalEcpm = 0;
            for (int i = 0; i < ecpmList.size(); i++) {
                totalEcpm += ecpmList.get(i);
            }
            // The list always holds at least the sample just added, so the divisor is never zero.
            this.currentEcpm = totalEcpm / ecpmList.size();
            KeyValueStore.putObject(adId, this);
            AdLog.d("admob_ecpm", "Adid:" + adId + " 最近" + TotalEcpmCount + "次ECPM:" + getEcpmStr(ecpmList) + " 平均:" + this.currentEcpm);
            return this.currentEcpm;
        }

        public double getCurrentEcpm() {
            return currentEcpm;
        }
    }
}
