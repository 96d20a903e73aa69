/*
 * Declares rewarded adapters as ShowableAdapter subtypes without adding any members.
 */
package com.ixtenix.inventory.navidad.ads.rewarded

import app.adapter.ShowableAdapter

interface RewardedAdAdapter : ShowableAdapter {
}
