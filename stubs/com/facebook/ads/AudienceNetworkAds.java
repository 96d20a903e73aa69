// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
        String getMessage();
    }

    public static boolean isInitialized(Context context) { return initialized; }

    public static void initialize(Context context) {
        buildInitSettings(context).initialize();
    }

    public static AudienceNetworkInitSettingsBuilder buildInitSettings(Context context) {
        return new AudienceNetworkInitSettingsBuilder();
    }

    /** Events reach listeners on the main thread, as from the SDK. */
    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class AudienceNetworkInitSettingsBuilder {
        private InitListener initListener;

        public AudienceNetworkInitSettingsBuilder withInitListener(InitListener listener) {
            this.initListener = listener;
            return this;
        }

        public void initialize() {
            // Initialization always succeeds at once in this stub and reports success on the main
            // thread, unlike Audience Network, whose initialization can report failure.
            initialized = true;
            final InitListener listener = initListener;
            if (listener != null) {
                postToMain(() -> listener.onInitialized(new InitResult() {
                    @Override public boolean isSuccess() { return true; }
                    @Override public String getMessage() { return "Initialized"; }
                }));
            }
        }
    }
}
