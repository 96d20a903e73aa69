// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.common;

public final class MyTargetManager {
    private static MyTargetConfig sdkConfig = new MyTargetConfig.Builder().build();

    public static void setSdkConfig(MyTargetConfig config) { sdkConfig = config; }
    public static MyTargetConfig getSdkConfig() { return sdkConfig; }
}
