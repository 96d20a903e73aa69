package providers

import app.json.StringListAdapter
import app.json.StringOnlyList
import com.ixtenix.felis.core.networking.util.BooleanAdapter
import dagger.internal.Factory
import com.squareup.moshi.Moshi
import wp.f0_2

class MoshiProvider : Factory<Moshi> {

    object Holder {

        val instance: MoshiProvider = MoshiProvider()
    }

    /**
     * Each call builds a new Moshi instance; Holder.instance shares only this provider, never the
     * Moshi it returns.
     */
    override fun get(): Moshi {
        val builder: Moshi.Builder = Moshi.Builder()
        // adapter factory serving StringOnlyList through StringListAdapter
        val stringOnlyListFactory: f0_2 = f0_2(StringOnlyList::class.java, StringListAdapter())
        builder.b(stringOnlyListFactory)
        builder.a(BooleanAdapter())
        return Moshi(builder)
    }
}
