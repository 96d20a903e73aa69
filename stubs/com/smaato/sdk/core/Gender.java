// Stand-in for the Smaato SDK (com.smaato.android.sdks:smaato-sdk, not served): only the public members the app's Smaato adapters call.
package com.smaato.sdk.core;

public enum Gender { MALE, FEMALE, OTHER }
