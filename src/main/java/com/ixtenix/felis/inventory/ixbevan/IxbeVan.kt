/*
 * Declares a component that loads, shows in a container, and hides.
 */
package com.ixtenix.felis.inventory.ixbevan

import android.view.ViewGroup

interface IxbeVan {

    fun load(showFirst: () -> Unit = {}, showSecond: () -> Unit = {})

    fun show(container: ViewGroup, first: () -> Unit = {}, second: () -> Unit = {})

    fun hide()
}
