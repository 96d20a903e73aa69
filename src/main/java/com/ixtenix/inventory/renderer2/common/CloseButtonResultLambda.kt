/*
 * A callback that takes a no-argument function but never invokes it; it only passes the stored
 * delay to the activity's showCloseButton when that delay is non-null.
 */
package com.ixtenix.inventory.renderer2.common

import kotlin.jvm.internal.Lambda

class CloseButtonResultLambda(private val delay: kotlin.time.Duration?, private val activity: FullscreenRendererActivity) : Lambda<kotlin.Unit>(1), kotlin.jvm.functions.Function1<kotlin.jvm.functions.Function0<kotlin.Unit>, kotlin.Unit> {
    override fun invoke(p1: kotlin.jvm.functions.Function0<kotlin.Unit>): kotlin.Unit {
        if (delay != null)  { activity.showCloseButton(delay) }
    }
}
