package com.facebook.ads;

import android.content.Context;

import standin.ads.StandInAds;

/**
 * Stand-in for Meta Audience Network's start (the SDK is not served here): initialize answers its
 * listener on the main thread with success.
 */
public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final boolean success;
        private final String message;

        public InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettings {
        private InitListener listener;

        public InitSettings withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            StandInAds.answer(() -> {
                if (listener != null) {
                    listener.onInitialized(new InitResult(true, "initialized"));
                }
            });
        }
    }

    public static InitSettings buildInitSettings(Context context) {
        return new InitSettings();
    }
}
