/*
 * Wraps an S2S creative fetch outcome: creative string or error info.
 */
package ads.adapters

import errors.AdErrorInfo

internal sealed class CreativeResult {
    class Success(val creative: String) : CreativeResult()
    class Error(val error: AdErrorInfo) : CreativeResult()
}
