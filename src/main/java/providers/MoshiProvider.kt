/*
 * A Dagger factory that builds a new Moshi on each get(), registering a StringOnlyList adapter and
 * a BooleanAdapter ahead of Moshi's built-in adapters.
 */
package providers

import app.json.StringListAdapter
import app.json.StringOnlyList
import com.ixtenix.felis.core.networking.util.BooleanAdapter
import dagger.internal.Factory
import com.squareup.moshi.Moshi

class MoshiProvider : Factory<Moshi> {

    object Holder {

        val instance: MoshiProvider = MoshiProvider()
    }

    override fun get(): Moshi {
        val builder: Moshi.Builder = Moshi.Builder()
        // adapter factory serving StringOnlyList through StringListAdapter
        builder.add(StringOnlyList::class.java, StringListAdapter())
        // It is registered after the StringOnlyList adapter, so that adapter is consulted first
        // for its own type.
        builder.add(BooleanAdapter())
        return builder.build()
    }
}
