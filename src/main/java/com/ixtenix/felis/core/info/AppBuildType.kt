/*
 * Holds three named build kinds and a separate UNKNOWN value.
 */
package com.ixtenix.felis.core.info

/**
 * The build type named by the felis_app_build_type string.
 */
enum class AppBuildType {
    DEBUG,
    PROD,
    RELEASE,
    UNKNOWN
}
