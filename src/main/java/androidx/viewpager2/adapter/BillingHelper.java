/*
 * Builds BillingResult objects from a response code and debug message, appends a long to a string,
 * and maps state numbers 1 to 6 to state-name strings. The two mapping methods give the same names
 * for 1 to 6 and differ only on other values.
 */
package androidx.viewpager2.adapter;

import com.android.billingclient.api.BillingResult;

public final class BillingHelper {
  public static BillingResult buildBillingResult(int responseCode, String debugMessage) {
    BillingResult.Builder builder = BillingResult.newBuilder();
    builder.setResponseCode(responseCode);
    builder.setDebugMessage(debugMessage);
    return builder.build();
  }

  public static String appendLong(String str, long j) {
    return str + j;
  }

  public static String stateName(int i) {
    if (i == 1) {
      return "STATE_NOT_INITIALIZED";
    }
    if (i == 2) {
      return "STATE_READY_TO_LOAD";
    }
    if (i == 3) {
      return "STATE_AUCTION";
    }
    if (i == 4) {
      return "STATE_LOADING_SMASHES";
    }
    if (i == 5) {
      return "STATE_READY_TO_SHOW";
    }
    // Any value outside 1 to 6, such as 0 or 7, reaches throw null, which raises a
    // NullPointerException.
    if (i != 6) {
      throw null;
    }
    return "STATE_SHOWING";
  }

  public static String stateNameOrNull(int i) {
    if (i == 1) {
      return "STATE_NOT_INITIALIZED";
    }
    if (i == 2) {
      return "STATE_READY_TO_LOAD";
    }
    if (i == 3) {
      return "STATE_AUCTION";
    }
    if (i == 4) {
      return "STATE_LOADING_SMASHES";
    }
    if (i == 5) {
      return "STATE_READY_TO_SHOW";
    }
    if (i == 6) {
      return "STATE_SHOWING";
    }
    // String.valueOf of a null Object returns the four-letter string "null", so 7 yields "null"
    // rather than a null reference.
    return String.valueOf((Object) null);
  }
}
