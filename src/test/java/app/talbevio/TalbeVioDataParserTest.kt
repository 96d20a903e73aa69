/*
 * Feeds JSON news configs to TalbeVioDataParser and checks which creatives it keeps and how it
 * maps the policy strings. creative() builds one creative and adds "btIU" only when a button image
 * is given. The tests show that a creative without a button image is dropped. A config left with
 * no creative gives null and reports an exception to the parser's listeners.
 */
package app.talbevio

import app.news.NewsListener
import app.news.NewsLoadMode
import interstitial.InterstitialAdVariant
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manual news config, parsed as the news plugin wires its parser (creative variant 1). */
@RunWith(RobolectricTestRunner::class)
class TalbeVioDataParserTest {

    private val parser = TalbeVioDataParser().apply { factory = InterstitialAdVariant(1) }

    /**
     * Every creative shares the same "ts", and its other URLs are derived from its id (c1 gives
     * b-c1.png and click-c1).
     */
    private fun creative(id: String, buttonImage: String?) = JSONObject()
        .put("id", id).put("ts", 1000L).put("bIU", "b-$id.png").put("cU", "click-$id")
        .apply { if (buttonImage != null) put("btIU", buttonImage) }

    @Test
    fun keepsTheCreativesWithAButtonImageAndReadsThePolicies() {
        val config = JSONObject().put("sP", "none").put("pP", "pause").put("pS", "all")
            .put("cs", org.json.JSONArray().put(creative("c1", "button.png")).put(creative("c2", null)))

        // "none", "pause" and "all" map to DecodeLock.NONE, a one-item DecodeBuffer.PAUSE list and
        // NewsLoadMode.ALL respectively.
        val news = parser.parse(config) as TalbeVioData

        // c2 has no "btIU", so only c1 remains.
        assertEquals(listOf("c1"), news.creatives.map { it.creativeId })
        assertEquals("button.png", (news.creatives[0] as TalbeVioCreativeData).buttonImageUrl)
        assertEquals(DecodeLock.NONE, news.showPolicy)
        assertEquals(listOf(DecodeBuffer.PAUSE), news.placementPolicies)
        assertEquals(NewsLoadMode.ALL, news.precacheStrategy)
    }

    @Test
    fun aConfigWithNoValidCreativeIsReportedAndGivesNoNews() {
        val failures = mutableListOf<Exception>()
        // Collects every exception the parser reports through its listeners.
        parser.listeners.add(NewsListener { _, e -> failures.add(e) })

        val news = parser.parse(JSONObject().put("cs", org.json.JSONArray().put(creative("c2", null))))

        assertNull(news)
        // single() also checks that exactly one failure was reported.
        assertTrue(failures.single().message!!.contains("No promo data"))
    }
}
