package ads.adapters

import com.google.android.gms.ads.query.QueryInfo

/**
 * Result of building query info: the query on success or an error text on failure.
 */
sealed class S2SQueryInfo {
    class Success(val queryInfo: QueryInfo) : S2SQueryInfo() //A successful result
    class Failure(val error: String) : S2SQueryInfo() //A failure result
}
