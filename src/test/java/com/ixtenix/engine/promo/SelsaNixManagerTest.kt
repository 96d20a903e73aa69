package com.ixtenix.engine.promo

import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.ImageView
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.ProgramStart
import com.unity3d.player.UnityPlayer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.io.ByteArrayOutputStream

/**
 * The engine's selsaNixManager from the start: the news of the promo grid (config from a local server,
 * its images too) gets ready, its button goes to the engine, it opens in the news dialog and closes,
 * and the engine hears each step.
 */
@RunWith(RobolectricTestRunner::class)
class SelsaNixManagerTest {

    private val png = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** The app started with one news of one creative (with its button image for manual news), its images on the local server. */
    private fun start(key: String, creative: String = ""): InventoryBinding.SelsaNixBinding {
        val host = ProgramStart.url("/").trimEnd('/')
        val image = { _: RecordedRequest -> MockResponse().setBody(Buffer().write(png)) }
        return ProgramStart.launch(""","pc":{"$key":{"pS":"all","cs":[{"id":"c1","ts":1700000000000,"bIU":"$host/bg.png",""" +
            """"cU":"$host/click","btIU":"$host/button.png","bTy":"yellow"$creative}]}}""", "/bg.png" to image, "/button.png" to image).getSelsaNixManager()
    }

    @Test
    fun autoNewsGetsReadyOpensAndClosesWithTheEngineHearingEach() {
        val news = start("nC")
        news.initNews()
        awaitMessage("SelsaNixPlugin.SetNewsReady(true)")

        news.openZenmeVia()
        val dialog = awaitNewsDialog()
        dialog.findViewById<View>(R.id.image_close).performClick()
        awaitMessage("SelsaNixPlugin.SetNewsClosed(false)")
    }

    @Test
    fun manualNewsButtonOpensAndClosesWithTheEngineHearingEach() {
        val news = start("mC")
        news.initNews()
        awaitMessage("SelsaNixPlugin.SetTalbeVioReady(true)")
        // The button's image, as the app cached it, goes to the engine.
        assertTrue(UnityPlayer.getSentMessages().any { it.method == "UpdateTalbeVioButton" && !it.message.contains("\"img\":\"\"") })

        news.openTalbeVio()
        val dialog = awaitNewsDialog()
        dialog.findViewById<View>(R.id.image_close).performClick()
        awaitMessage("SelsaNixPlugin.SetNewsClosed(true)")
    }

    @Test
    fun aPanoramicNewsStopsFollowingTheSensorWhenItCloses() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true)
        val news = start("nC", ""","cVM":"panoramicView"""")
        val sensors = shadowOf(ProgramStart.controller.get().getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        news.initNews()
        awaitMessage("SelsaNixPlugin.SetNewsReady(true)")

        news.openZenmeVia()
        await { sensors.listeners.isNotEmpty() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.image_close).performClick()
        awaitMessage("SelsaNixPlugin.SetNewsClosed(false)")
        assertTrue(sensors.listeners.isEmpty())
    }

    /** The news dialog once its pager shows the creative's downloaded image (4x4). */
    private fun awaitNewsDialog(): Dialog {
        await {
            val image = ShadowDialog.getLatestDialog()?.findViewById<ImageView>(R.id.image_creative)
            (image?.drawable as? BitmapDrawable)?.bitmap?.width == 4
        }
        return ShadowDialog.getLatestDialog()
    }

    private fun awaitMessage(text: String) = ProgramStart.awaitSent(text)

    private fun await(condition: () -> Boolean) = ProgramStart.await("the news dialog", condition)
}
