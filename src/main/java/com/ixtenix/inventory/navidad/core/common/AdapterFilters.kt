/*
 * Lists each filter with a lower-case, hyphenated filterId and an isBeConfigurable flag;
 * SDK_STATE_FILTER is the only entry with the flag false. A new filter needs that flag chosen,
 * since it decides whether the config may name it.
 */
package com.ixtenix.inventory.navidad.core.common

/**
 * Filter types an adapter can be blocked by. The config names them by [name] (case-insensitive);
 * only the configurable ones may be listed there, SDK_STATE_FILTER is always added.
 */
enum class AdapterFilters(val filterId: String, val isBeConfigurable: Boolean) {
    IBA_FILTER("iba", true),
    HAS_CAP("has-cap", true),
    CONNECTION_FILTER("connection", true),
    STORAGE_FILTER("storage", true),
    HB_DATA_FILTER("hb-data", true),
    OPTOUT_FILTER("optout", true),
    USERDATA_FILTER("userdata", true),
    SDK_STATE_FILTER("sdk-state", false),
    OVER_AGE_FILTER("over-age", true),
    UNDER_AGE_FILTER("under-age", true),
    UNKNOWN_OR_UNDER_AGE_FILTER("unknown-or-under-age", true),
    CUSTOM_AGE_FILTER("custom-age", true),
    TEST_SDK_FILTER("test-sdk", true),
}
