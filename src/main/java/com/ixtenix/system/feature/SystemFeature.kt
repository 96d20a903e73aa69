/*
 * Lets one device feature report whether this device supports it.
 */
package com.ixtenix.system.feature

/**
 * A device feature the engine asks for by name through getSystemFeatureController.
 */
interface SystemFeature {
    val isSupported: Boolean
}
