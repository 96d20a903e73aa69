/*
 * Lists the two impression kinds: banner and video.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication

import androidx.annotation.Keep

@Keep
enum class RtbRequestImpressionTypes {
    BANNER, VIDEO
}
