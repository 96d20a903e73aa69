/*
 * Open base class that implements the Amazon DTBAdListener interface and adds no members of its
 * own.
 */
package ads.listeners

import com.amazon.device.ads.DTBAdListener

open class DtbAdListener : DTBAdListener
