/*
 * Checks that ImageDownloader fetches a body from a local mock HTTP server into a Feedback
 * receiver, and that PromoFileCache stores those bytes and reads them back. A 404 response must
 * end in an error with no data. Each test enqueues one response and calls run() directly, so the
 * result is ready when it returns. The server is shut down after every test.
 */
package app.dralalix

import feedback.Feedback
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromoImageDownloadTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()

    /**
     * Keeps whatever the downloader last delivered, so a test can tell success (data set) from
     * failure (error set).
     */
    private class Result : Feedback<ByteArray> {
        var data: ByteArray? = null
        var error: Exception? = null
        override fun onStart() {}
        override fun onCancel() {}
        override fun onError(error: Exception) {
            this.error = error
        }
        override fun onSuccess(value: ByteArray) {
            data = value
        }
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    @Test
    fun downloadedImageIsCachedAndReadBack() {
        // Values repeat every 251 bytes (index 251 is 0 again), so a truncated or reordered body
        // would fail the array comparison.
        val image = ByteArray(20_000) { (it % 251).toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(image)))
        val result = Result()

        ImageDownloader(ImageRequest2(server.url("/overlay.png").toString()), result).run()

        assertArrayEquals(image, result.data)
        val path = File(folder.root, "promo/overlay").path
        val cache = PromoFileCache(path)
        // Nothing has been written yet, so reading the path gives null.
        assertNull(cache.readFile(path))
        // writeFile takes no path, and the read that follows at the same path shows the cache
        // writes where it was built to.
        cache.writeFile(result.data!!)
        assertArrayEquals(image, cache.readFile(path))
    }

    @Test
    fun failedDownloadReportsAnError() {
        server.enqueue(MockResponse().setResponseCode(404))
        val result = Result()

        ImageDownloader(ImageRequest2(server.url("/missing.png").toString()), result).run()

        assertNull(result.data)
        assertTrue(result.error != null)
    }
}
