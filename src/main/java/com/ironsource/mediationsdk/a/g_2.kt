/*
 * A singleton subclass of b_2 that sets three inherited fields, calls b() once on creation, and
 * overrides each hook with a fixed result or empty body.
 */
package com.ironsource.mediationsdk.a

object g_2 : b_2() {

    init {
        x = "outcome"
        u = 0
        y = "PXL"
        b()
    }

    override fun f(sentAdsFilterList: ArrayList<c_2>?) {}
    override fun i() {}
    override fun j(data: c_2?) = false
    override fun k(errorCode: Int) = ""
    override fun m(data: c_2?) = true
    override fun o(data: c_2?) = 1
    override fun p(data: c_2?) = false
    override fun q(data: c_2?) = false
}
