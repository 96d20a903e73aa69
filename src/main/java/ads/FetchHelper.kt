/*
 * Declares a class whose two private read-only fields are fixed at null.
 */
package ads

import aps.ApsAdListener

class FetchHelper {
    private val apsAdListener: ApsAdListener? = null
    private val TAG: String? = null
}
