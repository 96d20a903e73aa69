/*
 * Marks full-screen ad inventory as a FullScreenInventory with no added members.
 */
package inventory

import com.ixtenix.felis.inventory.FullScreenInventory

interface FullScreenAdInventory: FullScreenInventory
