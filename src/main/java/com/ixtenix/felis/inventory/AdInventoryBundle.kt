/*
 * Groups a banner, an interstitial and a medium rectangle into one value, typed by the
 * Inventory.TalkingTomAndFriendsTv marker interface.
 */
package com.ixtenix.felis.inventory

import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.mrec.MediumRectangle
import app.ads.fullscreen.FullScreenAdInventory as Interstitial

class AdInventoryBundle(
    val banner: Banner,
    val interstitial: Interstitial,
    val mediumRectangle: MediumRectangle,
) : Inventory.TalkingTomAndFriendsTv
