/*
 * A one-argument callback that ignores its Duration argument and passes the stored delay to the
 * activity's showCloseButton, but only when the delay is non-null.
 */
package com.ixtenix.inventory.renderer2.common

import kotlin.jvm.internal.Lambda

class CloseButtonDelayLambda(private val delay: kotlin.time.Duration?, private val activity: FullscreenRendererActivity) : Lambda<kotlin.Unit>(1), kotlin.jvm.functions.Function1<kotlin.time.Duration, kotlin.Unit> {
    override fun invoke(p1: kotlin.time.Duration): kotlin.Unit {
        if (delay != null)  { activity.showCloseButton(delay) }
    }
}
