/*
 * Renders an MREC slot as a fixed Ixbevan image, with the base class's content view and a close
 * button laid over it. requestBid must run first: it keeps the context weakly, runs the bid
 * through rendererLoader and remembers the winning price for the next request's config.
 * createContentView then builds the layered layout from that context, and show does nothing.
 */
package ads.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import app.rtb.BidderConfig
import com.ixtenix.hank2.R
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter
import almemex.AdUnitConfig
import app.ads.dispatch.RendererAdapter
import app.ads.dispatch.RtbBidProcessor
import errors.AdErrorCode
import errors.ErrorReason
import app.factory.FactoryImplementation
import app.filter.AdapterFilter
import app.ads.presenter.Disposable
import app.ads.presenter.Size
import ads.reporting.AdEventListener
import rtb.RtbBidderConfig
import app.ads.AppServices
import app.runtime.TaskExecutor
import ad.type.AdType
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * MREC ad adapter for custom Ixbevan ad.
 */
internal class IxbevanMrecAdapter(
    adProviderId: String,
    sdkId: String,
    enabled: Boolean,
    priority: Int,
    adapterPayload: RtbAdapterPayload,
    adapterFilters: List<AdapterFilter>,
    appServices: AppServices,
    taskExecutorService: TaskExecutor,
    adAdapterCallbackDispatcher: AdEventListener,
    creativeSizesUtils: BidderConfig,
    o7InventoryRendererAdapter: Disposable,
    rtbProxy: RtbBidProcessor,
    adAdapterFactoryImplementation: FactoryImplementation,
    price: Double
) : RendererAdapter(
    adProviderId, sdkId, enabled, priority,
    Int.MAX_VALUE, Int.MAX_VALUE,
    adapterPayload, adapterFilters, appServices, taskExecutorService, adAdapterCallbackDispatcher,
    creativeSizesUtils, o7InventoryRendererAdapter, rtbProxy, adAdapterFactoryImplementation, price
), MrecAdAdapter {

    /**
     * Held weakly so the adapter does not keep an Activity alive. If the reference has been
     * cleared, or requestBid never ran, createContentView reports an error and returns null.
     */
    var contextRef: WeakReference<Context> = WeakReference(null)

    // Winning price of the last bid request, passed on as the floor of the next one.
    private var lastBidPrice: Double? = null

    // Last created container layout.
    private var containerView: WeakReference<RelativeLayout> = WeakReference(null)

    /**
     * Hook current context for future rendering.
     */
    @MainThread
    override fun requestBid(context: Context, adUnitConfig: AdUnitConfig?) {
        this.contextRef = WeakReference(context)

        val rtbConfiguration = RtbBidderConfig(
            appServices, adapterName, testMode,
            adUnitConfig?.extras,
            lastBidPrice
        )

        val rtbProcessor = rendererLoader

        // The render size comes from timeProvider's width and height for this context.
        winningBidder = rtbProcessor.parseRtbResponse(
            context, AdType.DREAM_BUBBLE, adapterName, payload,
            timeProvider.run { Size(getWidth(context), getHeight(context)) }, networkName, adType, rtbConfiguration, adUnitConfig
        )

        lastBidPrice = winningBidder.bidPrice
    }

    @MainThread
    override fun createContentView(): View? {
        // Errors go to the event listener on the main thread with AD_NOT_READY, and the caller
        // then returns null.
        fun dispatchError(message: String) {
            taskExecutor.runOnMainThread { eventListener.onBidReceived(this, ErrorReason(AdErrorCode.AD_NOT_READY, message)) }
        }

        val view = super.createContentView() ?: run {
            dispatchError("Ixbevan show failed - missing ad content")
            return null
        }

        val context = contextRef.get() ?: run {
            dispatchError("Ixbevan show failed - missing context.")
            return null
        }

        val layout = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        containerView = WeakReference(layout)

        val ixbevanView = ImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setImageResource(R.drawable.ixbevan)
        }

        // inJustDecodeBounds makes decodeResource below fill only outWidth and outHeight without
        // allocating a bitmap, which is all the aspect ratio needs.
        val bmp = BitmapFactory.Options().apply { inJustDecodeBounds = true }

        // A drawable named btn_gw_close in the host app's package is preferred. getIdentifier
        // returns 0 when it is absent, which falls back to the bundled close icon.
        @SuppressLint("DiscouragedApi") val requestedCloseDrawableId =
            context.resources.getIdentifier("btn_gw_close", "drawable", context.packageName).takeIf { id ->
                id > 0
            } ?: R.drawable.navidad_renderer_close

        BitmapFactory.decodeResource(context.resources, R.drawable.ixbevan, bmp)
        val aspectRatio = bmp.outHeight.toFloat() / bmp.outWidth.toFloat()

        // The image spans the screen width, so its height follows the drawable's ratio. For
        // example, a 600x500 drawable on a 1080 px wide screen gives 1080 × 0.833 = 900 px.
        val viewHeight = (context.resources.displayMetrics.widthPixels * aspectRatio).toInt()
        ixbevanView.layoutParams.height = viewHeight

        layout.addView(ixbevanView)

        // The content view keeps its width from its existing params and gets 50 px margins on
        // every side. Its height is 80% of the image height less 100 px, so 900 px gives (900 −
        // 100) × 0.8 = 640 px.
        LinearLayout.LayoutParams(view.layoutParams).apply {
            setMargins(50, 50, 50, 50)
            height = ((viewHeight - 100) * 0.8).roundToInt()

            view.layoutParams = this
        }

        // Added after the image so it draws above it.
        layout.addView(view)

        // Added last, so the 120 px close button sits on top in the top end corner; tapping it
        // calls dispatchFlag(true).
        ImageView(context).apply {
            setImageResource(requestedCloseDrawableId)
            layoutParams = RelativeLayout.LayoutParams(120, 120).apply {
                setMargins(50, 50, 50, 50)
                addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            setOnClickListener { dispatchFlag(true) }

            layout.addView(this)
        }

        return layout
    }

    @MainThread
    override fun show() {
        // Intentionally a no-op.
    }
}
