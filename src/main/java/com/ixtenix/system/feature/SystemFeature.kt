package com.ixtenix.system.feature

/**
 * A device feature the engine asks for by name ("vibrate", "bluetooth").
 */
interface SystemFeature {
    val isSupported: Boolean
}
