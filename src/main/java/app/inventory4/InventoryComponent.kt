package app.inventory4

import android.content.Context
import app.ads.api.AdProviderFactory
import component.Registrar

interface InventoryComponent: AdProviderFactory, Registrar<Context>
