/*
 * Marks news inventory as full-screen inventory without adding any members.
 */
package zenmevia

import com.ixtenix.felis.inventory.FullScreenInventory

interface NewsInventory : FullScreenInventory
