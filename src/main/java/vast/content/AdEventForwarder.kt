/*
 * Acts as the IMA SDK's ad event listener and passes each event to the producer scope it holds.
 */
package vast.content

import com.google.ads.interactivemedia.v3.api.AdEvent
import kotlinx.coroutines.channels.ProducerScope

class AdEventForwarder(private val channel: ProducerScope<AdEvent>) : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent?) {
        // A null event throws here.
        channel.e(event!!)
    }
}
