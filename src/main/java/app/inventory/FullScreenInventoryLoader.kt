/*
 * Dagger factory that finds the full-screen ad inventory through ServiceLoader and calls load with
 * the provided context on each module it finds. It returns null when none is present and throws
 * when more than one is found.
 */
package app.inventory

import android.content.Context
import javax.inject.Provider
import app.ads.fullscreen.FullScreenAdInventory as InterstitialInventory
import dagger.internal.Factory
import java.util.ServiceLoader

class FullScreenInventoryLoader(val contextProvider: Provider<Context>) : Factory<InterstitialInventory?> {

    override fun get(): InterstitialInventory? {
        val context: Context = contextProvider.get()
        // Every implementation found on the class path is loaded, but only one may exist
        val iterator = ServiceLoader.load(InterstitialInventory::class.java, InterstitialInventory::class.java.classLoader).iterator()
        val list = ArrayList<InterstitialInventory>()
        while (iterator.hasNext()) {
            val module = iterator.next()
            module.load(context)
            list.add(module)
        }
        // This check comes only after every found module has already been loaded with the context.
        if (list.size > 1) {
            throw IllegalStateException("Multiple implementations available when expecting only one for: '${InterstitialInventory::class.java.simpleName}'")
        }
        return list.firstOrNull()
    }
}
