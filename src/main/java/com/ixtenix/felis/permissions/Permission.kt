/*
 * Pairs each requested permission with its Android permission string.
 */
package com.ixtenix.felis.permissions

/**
 * A runtime permission the app asks for, by its Android name.
 */
enum class Permission(val permission: String) {
    MICROPHONE("android.permission.RECORD_AUDIO"),
    NOTIFICATIONS("android.permission.POST_NOTIFICATIONS");

    companion object {
        /**
         * Throws NoSuchElementException for a name that is not one of these permissions.
         */
        fun fromString(permission: String): Permission = entries.first { it.permission == permission }
    }
}
