/*
 * Collects ad platform adapters in a SparseArray keyed by their platform id, filled either
 * directly or through the nested Builder. On both paths the first adapter added for an id is kept,
 * and later ones with that id are dropped.
 */
package com.jalvator.ads.optAdApi.config;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import sdk.ads.core.platform.base.AdPlatform;

@SuppressWarnings("unused")
public class OptAdPlatformConfig {
    public SparseArray<AdPlatform> adPlatforms = new SparseArray<>();

    public void addAdPlatform(@NonNull AdPlatform adPlatform) {
        // adPlatforms can become null only through setAdPlatforms(null). Adding and removing then
        // do nothing instead of throwing.
        if (adPlatforms == null) {
            return;
        }
        int platformId = adPlatform.getAdPlatformId();
        if (adPlatforms.get(platformId) == null) {
            adPlatforms.put(platformId, adPlatform);
        }
    }

    public SparseArray<AdPlatform> getAdPlatforms() {
        return adPlatforms;
    }

    public void removeAdPlatform(int adPlatformId) {
        if (adPlatforms == null) {
            return;
        }
        adPlatforms.remove(adPlatformId);
    }


    public void setAdPlatforms(SparseArray<AdPlatform> adPlatforms){
        this.adPlatforms = adPlatforms;
    }

    public static class Builder{
        public SparseArray<AdPlatform> adPlatforms = new SparseArray<>();

        public Builder addAdPlatform(@NonNull AdPlatform adPlatform) {
            int platformId = adPlatform.getAdPlatformId();
            if (adPlatforms.get(platformId) == null) {
                adPlatforms.put(platformId, adPlatform);
            }
            return this;
        }

        /**
         * The config takes the builder's own SparseArray, not a copy. Adding to the builder after
         * build() therefore also changes the built config.
         */
        public OptAdPlatformConfig build(){
            OptAdPlatformConfig config = new OptAdPlatformConfig();
            config.setAdPlatforms(adPlatforms);
            return config;
        }
    }
}
