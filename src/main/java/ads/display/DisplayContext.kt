package ads.display

import android.view.ViewGroup

/**
 * Where an inline ad (banner, MREC, dream bubble) is shown: the container view it is added to.
 */
class DisplayContext(val container: ViewGroup)
