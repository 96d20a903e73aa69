/*
 * Static and instance accessors that let script-evaluated code reach SDK state. Most of them read
 * one value from a singleton (SdkConfig, ViewLayoutTracker, ActivityProvider, SdkController,
 * Clock) or from the passed Environment and return it unchanged. Methods taking a List<Object>
 * pull typed script arguments by position through ArgumentHelper.getArg. getSessionTime and
 * getDeviceInfoJson both read the tracker's last touch event through getSessionInfo. xorWithKey
 * shares the StringDecoder static fields, so it runs under StringDecoder.lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.List;

import org.json.JSONObject;

public final class AdQualityBridge extends ArgumentHelper {
    /**
     * Argument 0 is the event name and argument 1 the payload list. If SdkController has no event
     * sender, the event is dropped without error, and null is returned either way.
     */
    public final Object sendEvent(List<Object> args) {
        String eventName = ArgumentHelper.getArg(args, 0, String.class);
        List<Object> payload = ArgumentHelper.listArgOrEmpty(args, 1);
        EventSender sdk = SdkController.getInstance().getEventSender();
        if (sdk != null) {
            sdk.dispatchEvent(eventName, payload);
        }
        return null;
    }

    public static String getEventName(Environment environment) {
        String depth = environment.getConnector().getEventName();
        return depth;
    }

    public static JSONObject getJsonArg(Environment envContext) {
        JSONObject recursionDepth = envContext.getJson();
        return recursionDepth;
    }

    public static JSONObject getDeviceJson() {
        JSONObject contextObject = SdkConfig.getInstance().getDeviceJson();
        return contextObject;
    }

    public static long getSessionTime() {
        long blob = getSessionInfo().getTime();
        return blob;
    }

    public static JSONObject getDeviceInfoJson() {
        // Fetches the last touch event once, so x, y, time and target all come from the same
        // event, passed to JsonListParser in that order.
        TouchEvent v = getSessionInfo();
        JSONObject result =
                JsonListParser.toJson(v.getX(), v.getY(), v.getTime(), v.getTarget());
        return result;
    }

    public static RevenueJsonBuilder createRecord() {
        RevenueJsonBuilder payload = new RevenueJsonBuilder();
        return payload;
    }

    public static boolean isFlagEnabled() {
        boolean settings = SdkConfig.getInstance().isFlagEnabled();
        return settings;
    }

    public static SessionPayload createSettings() {
        SessionPayload payload = new SessionPayload();
        return payload;
    }

    public static SessionRecord createConfig() {
        SessionRecord data = new SessionRecord();
        return data;
    }

    public static EntryRecord createEntry() {
        EntryRecord entry = new EntryRecord();
        return entry;
    }

    public static boolean isEnabled() {
        boolean enabled = SdkConfig.getInstance().isEnabled();
        return enabled;
    }

    public static String getSdkVersion() {
        String sdkVersion = IronSourceAdQuality.getSDKVersion();
        return sdkVersion;
    }

    public static TouchEvent getSessionInfo() {
        TouchEvent mostRecent = ViewLayoutTracker.getInstance().getLastEvent();
        return mostRecent;
    }

    public static long getTimestamp() {
        long u = Clock.getTimestamp();
        return u;
    }

    public static Activity getCurrentActivity() {
        Activity currentActivity = ActivityProvider.getInstance().getCurrentActivity();
        return currentActivity;
    }

    public static String getKeyName(Environment evalContext) {
        String id = evalContext.getKey().getName();
        return id;
    }

    public static double getDoubleSetting() {
        double gain = SdkConfig.getInstance().getDoubleSetting();
        return gain;
    }

    public static String getStringArg(Environment ctx) {
        String query = ctx.getConnector().getStringArg();
        return query;
    }

    public static String getStringValue(Environment scope) {
        String text = scope.getConnector().getStringValue();
        return text;
    }

    public static Object logDebug(List<Object> args) {
        String payload = ArgumentHelper.getArg(args, 0, String.class);
        // The tag passed to logAlways is built by xorWithKey, with a key that depends on the
        // window touch slop shifted right by 8.
        PersistenceService.logAlways(xorWithKey("", 1439 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), payload);
        return null;
    }

    public static String getStringParam(Environment scope) {
        String payload = scope.getConnector().getStringParam();
        return payload;
    }

    /**
     * Argument 0 is the integer code. The matching ISAdQualityAdType constant name is returned
     * lower-cased.
     */
    public static String getAdTypeName(List<Object> args) {
        Integer adType = ArgumentHelper.getArg(args, 0, Integer.class);
        return ISAdQualityAdType.fromInt(adType).name().toLowerCase();
    }

    public static Object getArgument(Environment env) {
        AdConnector call = env.getConnector();
        return call;
    }

    public static Object getValue(Environment scope) {
        Object port = scope.getValue();
        return port;
    }

    /**
     * Argument 0 is the name and argument 1 the JSONObject stored in the environment under that
     * name.
     */
    public static Object setParameters(Environment scope, List<Object> args) {
        String serviceName = ArgumentHelper.getArg(args, 0, String.class);
        JSONObject payload = ArgumentHelper.getArg(args, 1, JSONObject.class);
        scope.putParameters(serviceName, payload);
        return null;
    }

    /**
     * Installs an InvokeHandler, so later JSON processing in this environment calls the script
     * function with this context. A null function leaves the current processor in place.
     */
    public final Object registerCallback(Environment scope, List<Object> args, Context2 ctx) {
        Evaluator2 method = ArgumentHelper.getArg(args, 0, Evaluator2.class);
        if (method != null) {
            scope.setJsonProcessor(new InvokeHandler(method, ctx, scope));
        }
        return null;
    }

    /**
     * Output has the same length as the input. The char at position i is input[i] XOR (key * i)
     * XOR a fixed long, so at i = 0 only the fixed long applies. StringDecoder.key and index are
     * static, which is why the loop holds their lock.
     */
    public static String xorWithKey(String input, int key) {
        char[] data = input.toCharArray();
        synchronized (StringDecoder.lock) {
            StringDecoder.key = key;
            char[] xored = new char[data.length];
            StringDecoder.index = 0;
            while (true) {
                int index = StringDecoder.index;
                if (index >= data.length) {
                    return new String(xored);
                }
                // key * index is int arithmetic and may wrap before it is widened to long for the
                // XOR. The cast to char keeps only the low 16 bits.
                xored[index] = (char) (data[index] ^ StringDecoder.key * index ^ 0x5ecbb8c2107c9dadL);
                StringDecoder.index++;
            }
        }
    }
}
