package core

import mx.b_2
import ox.o_2
import ox.t_2
import ox.u_2
import uv.k0_2

interface HeartbeatApi {
    /**
     * Reporting id and advertising id go as query parameters beside the signature parameters in
     * the map.
     */
    @o_2("/rest/data/v3/heartbeat-event")
    fun sendHeartbeatEvent(
        @t_2("rId") reportingId: String?,
        @t_2("adId") adId: String?,
        @u_2 params: Map<String, String>,
    ): b_2<k0_2>
}
