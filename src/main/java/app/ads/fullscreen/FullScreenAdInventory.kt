/*
 * Marker interface that adds no members to FullScreenInventory.
 */
package app.ads.fullscreen

import com.ixtenix.felis.inventory.FullScreenInventory

interface FullScreenAdInventory : FullScreenInventory
