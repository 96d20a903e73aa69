package ixbevan

import android.widget.RelativeLayout
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import dagger.internal.Factory
import javax.inject.Provider

class IxbeVanBindingFactory(
    @JvmField val layoutProvider: Provider<RelativeLayout>,
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val inventoryProvider: Provider<Inventory>
) : Factory<IxbeVanBindingImpl> {

    override fun get(): IxbeVanBindingImpl = IxbeVanBindingImpl(
        layoutProvider.get(),
        messengerProvider.get(),
        inventoryProvider.get()
    )
}
