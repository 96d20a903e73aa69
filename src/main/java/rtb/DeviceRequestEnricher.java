/*
 * Enriches an outgoing bid request in place and returns the same holder. It writes the mobile
 * network code into the device map. When impressions exist, it also attaches the device's current
 * date to the first impression's extension map, under each bidder key that contains a fixed name
 * literal, ignoring case. The payload values themselves are never read; only the bidder keys are
 * used.
 */
package rtb;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Impression;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;

import app.rtb.RequestHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceRequestEnricher implements RequestEnricher {

    public RtbBidderConfig config;
    public @NonNull Map<String, RtbBidderPayload> payloadsByBidder;
    public Context context;

    public DeviceRequestEnricher(
            @NonNull RtbBidderConfig config,
            @NonNull Context context,
            @NonNull Map<String, RtbBidderPayload> payloadsByBidder) {
        this.config = config;
        this.context = context;
        this.payloadsByBidder = payloadsByBidder;
    }

    @NonNull
    @Override
    public RequestHolder enrich(RequestHolder requestHolder, Long tmax) {
        Map<String, Object> deviceExtensionMap = requestHolder.request.getDevice();
        // getNetworkOperator gives the MCC digits followed by the MNC digits; for example "310026"
        // parses to 310 and 26 and is stored as "310-26", because parseInt drops the leading zeros
        // of the MNC. An empty or null operator stores null instead.
        String networkOperator = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperator();
        // MCC and MNC of the network operator, joined with a dash
        deviceExtensionMap.put("mccmnc",
                !TextUtils.isEmpty(networkOperator)
                ? Integer.parseInt(networkOperator.substring(0, 3)) + "-"
                + Integer.parseInt(networkOperator.substring(3)) : null);
        List<Impression> impressions = requestHolder.request.getImpressions();
        if (impressions != null && !impressions.isEmpty()) {
            // One map instance is shared by every matching bidder entry, so a change to it shows
            // up under all of them.
            Map<String, Object> initialExt = new HashMap<>();
            Date deviceDate = Calendar.getInstance().getTime();
            // Day and month are not zero-padded and the year has four digits, using the device's
            // default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());
            String deviceTime = dateFormat.format(deviceDate);
            initialExt.put("deviceDate", deviceTime);
            // Only the first impression is touched: an existing extension map gains the matching
            // keys, otherwise a new map holding only those keys is set.
            if(impressions.get(0).getExtensionMap() != null){
                for (Map.Entry<String, RtbBidderPayload> entry : payloadsByBidder.entrySet()) {
                    // The match is a lowercase substring test on the bidder key, so a key
                    // containing the literal in any case qualifies.
                    if(entry.getKey().toLowerCase(Locale.ENGLISH).contains("Gameloft".toLowerCase(Locale.ENGLISH))){
                        impressions.get(0).getExtensionMap().put(entry.getKey(), initialExt);
                    }
                }
            }
            else{
                Map<String,Map<String, Object>> ext = new HashMap<>();
                for (Map.Entry<String, RtbBidderPayload> entry : payloadsByBidder.entrySet()) {
                    if(entry.getKey().toLowerCase(Locale.ENGLISH).contains("Gameloft".toLowerCase(Locale.ENGLISH))){
                        ext.put(entry.getKey(), initialExt);
                    }
                }
                // Set even when no bidder matched, which leaves an empty map rather than null.
                impressions.get(0).setExtensionMap(ext);
            }

        }
        return requestHolder;
    }
}
