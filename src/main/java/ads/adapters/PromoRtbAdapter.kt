/*
 * Adds an icon download step to RTB bid handling and builds bid requests through an RtbAdapterDsp.
 * parseRtbResponse sends the request through rtbClient and parses the reply into a BidInfo.
 * prepareRenderer then looks for an image button URL on the winning bid. If there is one, the
 * image is fetched with Coil on the eventService store scope and saved as a PNG. Its local path
 * replaces bidInfo.adId before the base renderer runs; without an icon the base renderer runs at
 * once.
 */
package ads.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import app.factory.FactoryImplementation
import ad.type.AdType
import almemex.AdUnitConfig
import app.ads.AppServices
import app.ads.dispatch.RtbBidProcessor
import app.rtb.BidInfo
import app.rtb.RtbBidRequester
import app.rtb.RtbFetcher
import coil.imageLoader
import coil.request.ImageRequest
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import errors.SdkErrorCode
import app.ads.presenter.Disposable
import app.ads.presenter.Size
import app.ads.presenter.AdPresenterCallback
import kotlinx.coroutines.launch
import rtb.RtbBidderConfig
import java.io.File

internal class PromoRtbAdapter(
    private val rtbClient: RtbBidRequester,
    private val appServices: AppServices
) : RtbBidProcessor(rtbClient) {

    /**
     * Passed to RtbAdapterDsp as its encodingMode.
     */
    private val formatCode = 1

    override fun prepareRenderer(
        disposable: Disposable?,
        bidInfo: BidInfo?,
        activity: Activity,
        fetchCallback: AdPresenterCallback?
    ) {
        // A null at any step, including a missing bidInfo, takes the plain base-renderer path
        // below.
        val icon = bidInfo?.seatBid?.getWinningBid()?.admExtendedData()?.imageButton?.imageUrl
        if (icon != null) {
            val appContext = activity.applicationContext
            // The stored absolute path overwrites adId, so the base renderer receives the local
            // file path in place of the bid's own id.
            val onSuccess: (String) -> Unit = { result ->
                bidInfo?.adId = result
                super.prepareRenderer(disposable, bidInfo, activity, fetchCallback)
            }
            // On failure the base renderer is not called; the callback gets SDK_INVALID_REQUEST
            // instead.
            val onError: () -> Unit = {
                fetchCallback?.onError(
                    SdkErrorCode.SDK_INVALID_REQUEST,
                    "Icon image could not be downloaded"
                )
            }
            val imageRequest = ImageRequest.Builder(appContext).data(
                icon.replaceFirst(Regex("^http://"), "https://")
            ).build()

            // Downloads the icon, stores it locally and continues with the local path
            appServices.eventService.store.launch {
                // A missing drawable or one that is not a BitmapDrawable yields null and takes the
                // error path.
                val bitmap = (appContext.imageLoader.execute(imageRequest).drawable as? BitmapDrawable)?.bitmap
                if (bitmap != null) {
                    // The file name is the URL text after the last slash, so an icon URL ending in
                    // /img/icon.png is saved as promocreatives/icon.png.
                    onSuccess(storeBitmap(appContext, bitmap, icon.substringAfterLast('/')))
                } else {
                    onError()
                }
            }
        } else {
            super.prepareRenderer(disposable, bidInfo, activity, fetchCallback)
        }
    }

    override fun parseRtbResponse(
        context: Context,
        adType: AdType,
        adNetworkName: String,
        adapterPayload: RtbAdapterPayload,
        creativeSize: Size,
        rtbAdAdapterId: String,
        adAdapterFactoryImplementation: FactoryImplementation,
        provider: RtbBidderConfig,
        adUnitConfig: AdUnitConfig?
    ): BidInfo {
        val dspAdapter = RtbAdapterDsp(
            context = context,
            rtbParameterProvider = provider,
            rtbAdAdapterId = rtbAdAdapterId,
            adAdapterFactoryImpls = adAdapterFactoryImplementation,
            creativeSize = creativeSize,
            encodingMode = formatCode,
            adType = adType,
            extras = provider.extras,
            adapterPayload = RtbAdapterPayload()
        )
        // The timeout is null when no ad unit config is given, and the same dspAdapter that shaped
        // the request parses its response.
        return dspAdapter.parseResponse(
            rtbClient.requestBid(
                RtbFetcher(adapterPayload.serverUrl, context),
                dspAdapter,
                adapterPayload,
                adUnitConfig?.getTimeoutMillis()
            )
        )
    }

    /**
     * Writes lossless PNG (quality is ignored for PNG) and returns the absolute path that
     * prepareRenderer stores as the ad id.
     */
    internal fun storeBitmap(context: Context, bitmap: Bitmap, fileName: String): String {
        val file = File(context.filesDir, "promocreatives/$fileName")
        context.contentResolver.openOutputStream(Uri.fromFile(file)).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        }
        return file.absolutePath
    }
}
