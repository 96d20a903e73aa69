/*
 * Combines ad provider creation with loading from an Android Context.
 */
package app.inventory4

import android.content.Context
import app.ads.api.AdProviderFactory
import util.loader.Loader

interface InventoryComponent: AdProviderFactory, Loader<Context>
