/*
 * Declares a Retrofit POST endpoint that sends a PostBodyData with arbitrary query parameters and
 * returns the raw response body.
 */
package app.remoteconfig

import com.ixtenix.felis.core.config.dto.PostBodyData
import retrofit2.http.QueryMap
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import okhttp3.ResponseBody

interface TalkingFriendsService {

    /**
     * With encoded set, the caller's baseUrl goes in unescaped, slashes included.
     */
    @POST("{baseUrl}/rest/talkingFriends/v5")
    suspend fun postTalkingFriends(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @QueryMap parameters: Map<String, String>,
        @Body body: PostBodyData
    ): ResponseBody
}
