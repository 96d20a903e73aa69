/*
 * Adds to the shared ad adapter contract a show call and a view factory that may return null.
 */
package com.ixtenix.inventory.navidad.ads.mrec

import android.view.View
import app.adapter.ActivityAdCallback
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter

interface MrecAdAdapter : AdAdapter {
    fun show()
    fun createView(appContext: ActivityAdCallback): View?
}
