// Stand-in for the Pangle SDK (com.pangle.global:ads-sdk, not served): only the members this app calls.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private static int gdprConsent = -1;
    private static int childDirected = -1;
    private static int doNotSell = -1;
    private final String appId;

    PAGConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() { return appId; }

    /**
     * Kept here only; nothing in this stub reads these values back, so they change no ad behavior.
     */
    public static void setGDPRConsent(int consent) { gdprConsent = consent; }
    public static int getGDPRConsent() { return gdprConsent; }
    public static void setChildDirected(int value) { childDirected = value; }
    public static int getChildDirected() { return childDirected; }
    public static void setDoNotSell(int value) { doNotSell = value; }
    public static int getDoNotSell() { return doNotSell; }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public PAGConfig build() { return new PAGConfig(appId); }
    }
}
