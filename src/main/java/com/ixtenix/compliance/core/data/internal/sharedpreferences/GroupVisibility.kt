/*
 * A two-way choice of storage file for a group's values; switching a group's visibility changes
 * which file its values are read from.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

/**
 * Where a preference group's values live: PUBLIC in the default shared preferences (where the IAB
 * keys are read by ad SDKs), PRIVATE in the compliance module's own file.
 */
enum class GroupVisibility {
    PUBLIC,
    PRIVATE
}
