/*
 * Fills an RTB bid request held in a RequestHolder. It sets the test flag, a 1500 ms exchange
 * limit, a random id, then device, app, extension, one impression, regulations, user and, with OM
 * enabled, the source object. Consent and per-bidder privacy values come from RtbBidderConfig, and
 * ad shape from the payload, size and ad type. After its own fields it runs the nested enrichers
 * in list order on the same holder. createBidExtras separately turns a winning bid into string
 * extras.
 */
package rtb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestImpressionTypes;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Banner;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.BannerFormat;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Impression;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Video;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;

import app.rtb.AppInfo;
import app.rtb.DeviceInfo;
import app.rtb.RequestHolder;
import app.rtb.UserData2;
import app.rtb.UserInfo;

import ad.type.AdType;

import app.verification.PrivacyRegulation;

import app.verification.TrackingConfig;

import app.ads.presenter.Size;

import app.factory.FactoryImplementation;

import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class RtbRequestEnricher implements RequestEnricher {

    /**
     * When true, the request is marked with test set to 1; when false the test field is left
     * untouched.
     */
    public boolean test;
    public RtbBidderConfig bidderConfig;
    public Context context;
    public RtbAdapterPayload payload;
    public Size adSize;
    public AdType adType;
    public String unitId;
    /**
     * Run after every field below is set, so they see the complete request and can overwrite any
     * of it.
     */
    public List<RequestEnricher> enrichers;

    public RtbRequestEnricher(boolean test,
                                 RtbBidderConfig bidderConfig,
                                 Context context,
                                 RtbAdapterPayload payload,
                                 Size adSize, AdType adType, List<RequestEnricher> enrichers,
                                 String unitId, FactoryImplementation mraid) {

        this.test = test;
        this.bidderConfig = bidderConfig;
        this.context = context;
        this.payload = payload;
        this.adSize = adSize;
        this.adType = adType;
        this.unitId = unitId;
        this.enrichers = enrichers;
    }

    @NonNull
    @Override
    public RequestHolder enrich(RequestHolder holder, Long campaignBeta) {
        if (test) {
            holder.request.setTest(1);
        }

        // The exchange limit is fixed at 1500 ms; the Long argument goes only to UserInfo and the
        // nested enrichers.
        holder.request.setMaxExchangeTimeMillis(1500);

        // A fresh random UUID per call, so enriching the same holder twice replaces the id.
        holder.request.setId(UUID.randomUUID().toString());

        // Both this and metrics come from getConsentFlag, so they are always equal: 0 when consent
        // and network tracking are enabled, 1 otherwise. The call throws IllegalStateException if
        // networkConfig is null, which stops enrichment here.
        int consent = bidderConfig.getConsentFlag();

        int metrics = bidderConfig.getConsentFlag();
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Horizontal dpi is truncated, for example 420.8 becomes 420.
        int ppi = (int) context.getResources().getDisplayMetrics().xdpi;
        int devicetype = 1;
        String hw = Build.HARDWARE;
        // the advertising id is only sent when the legislation allows it
        String ifa;
        // Any null service or network id, or disabled tracking for this network, yields an empty
        // ifa instead of the advertising id.
        if (bidderConfig.adConfig != null && bidderConfig.networkConfig != null && bidderConfig.networkId != null
                && bidderConfig.networkConfig.getAdNetworkConsent(bidderConfig.networkId).enabled) {
            ifa = bidderConfig.adConfig.getAdvertisingId();
        } else {
            ifa = "";
        }
        String language = Locale.getDefault().getLanguage();
        String os = "Android";
        String make = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osv = Build.VERSION.RELEASE;
        int js = 1;
        String ua = WebSettings.getDefaultUserAgent(context);
        // Stays 0 with no active network or any type other than MOBILE (3) and WIFI (2).
        int connectiontype = 0;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            String typeName = activeNetworkInfo.getTypeName();
            if (typeName.equals("MOBILE")) {
                connectiontype = 3;
            } else if (typeName.equals("WIFI")) {
                connectiontype = 2;
            }
        }
        String ip = bidderConfig.adConfig.getUserCountry();
        DeviceInfo device = new DeviceInfo(holder, os, ifa, hw, height, width, ppi, devicetype, connectiontype,
                language, consent, metrics, ua, js, ip, osv, model, make);
        holder.request.setDevice(device);

        String bundle = context.getPackageName();
        // the domain is the package name in reverse order
        String[] parts = context.getPackageName().split("\\.");
        Collections.reverse(Arrays.asList(parts));
        StringBuilder domainBuilder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            domainBuilder.append(parts[i]);
            if (i < parts.length - 1) {
                domainBuilder.append(".");
            }
        }
        String domain = domainBuilder.toString();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // A labelRes of 0 means the label is not a resource, so the literal nonLocalizedLabel is
        // used.
        String name = labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelRes);
        String version = bidderConfig.getAppVersion(context);
        AppInfo appInfo = new AppInfo(holder, bundle, domain, name, "ExamplePublisher", "publisher.example",
                version);
        holder.request.setApp(appInfo);

        // A null installed-app list is sent as an empty list.
        List<String> packages = bidderConfig.adConfig.getInstalledApps();
        if (packages == null) {
            packages = new ArrayList<>();
        }
        String customDimension = bidderConfig.adConfig.getReportingId();
        String packageId = context.getPackageName();
        // At most one of these two maps is non-null, because the jurisdiction equals at most one
        // regulation; the other stays null.
        Map<String, Integer> gdpr = bidderConfig.buildBidderFlags(PrivacyRegulation.GDPR, payload.getBidders());
        Map<String, Integer> lgpd = bidderConfig.buildBidderFlags(PrivacyRegulation.LGPD, payload.getBidders());
        Map<String, Object> data = new HashMap<>();
        data.put("o7hb", new UserInfo(holder, packages, customDimension, packageId, "Android", "3.11.3", gdpr, lgpd, campaignBeta));
        holder.request.setExtension(data);

        Size size = adSize;
        // interstitial flag by the position of the ad type
        int ordinal = adType.ordinal();
        // Depends on AdType declaration order: ordinals 1 and 2 give 1, the rest 0, so reordering
        // the enum changes this flag.
        int interstitial = ordinal == 1 || ordinal == 2 ? 1 : 0;
        // Locale.ENGLISH keeps lowercasing stable across device locales; for example
        // com.example.app with REWARDED gives com.example.app_rewarded_Android.
        String tagId = context.getPackageName() + "_" + adType.name().toLowerCase(Locale.ENGLISH) + "_Android";
        // A null isOmEnabled counts as false, so 7 is added only when it is explicitly true; the
        // video list below follows the same rule.
        int[] frameworks = {3, 5};
        if (Boolean.TRUE.equals(payload.isOmEnabled())) {
            frameworks = new int[]{3, 5, 7};
        }
        List<BannerFormat> formats;
        Video video;
        Banner banner;

        List<String> mimes = Arrays.asList("video/mp4");
        int[] protocols = {1, 4, 2, 5};
        int[] videoFrameworks = {3, 5};
        if (Boolean.TRUE.equals(payload.isOmEnabled())) {
            videoFrameworks = new int[]{3, 5, 7};
        }
        Map<String, Object> ext = bidderConfig.getExtras();
        Double bidFloor = bidderConfig.bidFloor;
        // Non-rewarded ads send skip as 1; rewarded ads send null.
        Integer skip = adType != AdType.REWARDED ? Integer.valueOf(1) : null;

        List<Impression> impressions = new ArrayList<>();

        // With no types from the payload, rewarded ads default to VIDEO and others to BANNER. An
        // empty non-null list leaves both banner and video null.
        List<RtbRequestImpressionTypes> types = payload.getRequestImpressionTypes();
        if (types == null) {
            types = new ArrayList<>(1);
            if (adType == AdType.REWARDED) {
                types.add(RtbRequestImpressionTypes.VIDEO);
            } else {
                types.add(RtbRequestImpressionTypes.BANNER);
            }

        }

        if (types.contains(RtbRequestImpressionTypes.VIDEO)) {
            // adSize must be non-null, since both the video and banner objects read its width and
            // height.
            video = new Video(mimes, protocols, size.width, size.height, videoFrameworks, 7, skip);
        } else {
            video = null;
        }
        if (types.contains(RtbRequestImpressionTypes.BANNER)) {
            formats = new ArrayList<>();
            formats.add(new BannerFormat(size.width, size.height));
            banner = new Banner(formats, size.width, size.height, frameworks, 1);
        } else {
            banner = null;
        }
        // Exactly one impression, with id 1, carrying whichever of banner and video was built.
        impressions.add(new Impression("1", banner, video, tagId, interstitial, bidFloor, ext));

        holder.request.setImpressions(impressions);

        // A null jurisdiction makes the enum switch below throw NullPointerException.
        PrivacyRegulation reg = bidderConfig.networkConfig.getJurisdiction();
        // coppa is sent as 0 only when consent is enabled and the stored age is non-null;
        // otherwise it is 1.
        boolean ageKnown = bidderConfig.consentEnabled
                && bidderConfig.networkConfig.getSubjectData(bidderConfig.networkId).age != null;
        String usPrivacy = PreferenceManager.getDefaultSharedPreferences(context).getString("IABUSPrivacy_String", null);
        Map<String, Object> regulations = new HashMap<>();

        Map<String, Object> reg_ext = new HashMap<>();
        switch (reg) {
            case GDPR:
                reg_ext.put(PrivacyRegulation.GDPR.name().toLowerCase(Locale.ROOT), 1);
                break;
            case LGPD:
                reg_ext.put(PrivacyRegulation.LGPD.name().toLowerCase(Locale.ROOT), 1);
                break;
            default:
                break;
        }
        regulations.put("coppa", ageKnown ? 0 : 1);
        if (usPrivacy != null) {
            reg_ext.put("us_privacy", usPrivacy);
        }
        // The ext object is attached only when it holds a regulation flag or a US privacy string.
        if (!reg_ext.isEmpty()) {
            regulations.put("ext", reg_ext);
        }

        holder.request.setRegulations(regulations);

        // Age is filled only when data sharing is explicitly allowed and consent plus network
        // tracking are enabled, and it holds the stored birthYear; zero or negative values are
        // dropped to null.
        Integer age = null;
        if (Boolean.TRUE.equals(payload.isDataSharingAllowed())) {
            TrackingConfig tracking = bidderConfig.networkConfig.getAdNetworkConsent(bidderConfig.networkId);
            if (bidderConfig.consentEnabled && tracking.enabled) {
                age = bidderConfig.networkConfig.getSubjectData(bidderConfig.networkId).birthYear;
                if (age <= 0) {
                    age = null;
                }
            }
        }
        // Gender goes through the same consent gates and is normalised to upper case, for example
        // f becomes F; any value other than M, F or O is sent as null.
        String gender = null;
        if (Boolean.TRUE.equals(payload.isDataSharingAllowed())) {
            TrackingConfig tracking = bidderConfig.networkConfig.getAdNetworkConsent(bidderConfig.networkId);
            if (bidderConfig.consentEnabled && tracking.enabled) {
                String storedGender = bidderConfig.networkConfig.getSubjectData(bidderConfig.networkId).label;
                if (storedGender != null) {
                    if (storedGender.equalsIgnoreCase("M")) {
                        gender = "M";
                    } else if (storedGender.equalsIgnoreCase("F")) {
                        gender = "F";
                    } else if (storedGender.equalsIgnoreCase("O")) {
                        gender = "O";
                    }
                }
            }
        }

        // The stored TCF consent string, if any, goes into the user ext under consent; otherwise
        // the ext map stays empty.
        String gdpr_consent = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
        Map<String, Object> ext2 = new HashMap<>();
        if (gdpr_consent != null) {
            ext2.put("consent", gdpr_consent);
        }

        UserData2 userData = new UserData2(holder, age, gender, ext2);
        holder.request.setUser(userData);

        // The source object is set only when OM is explicitly enabled, and omidpv may be null if
        // getAppVersion failed.
        boolean omEnabled = Boolean.TRUE.equals(payload.isOmEnabled());
        String appVersion = bidderConfig.getAppVersion(context);
        if (omEnabled) {
            Map<String, Object> source = new HashMap<>();
            Map<String, Object> ext3 = new HashMap<>();
            ext3.put("omidpn", "ExamplePublisher");
            ext3.put("omidpv", appVersion);
            source.put("ext", ext3);
            holder.request.setSource(source);
        }


        // The enrichers' return values are ignored, so each must change the shared holder in
        // place.
        for (RequestEnricher enricher : enrichers) {
            enricher.enrich(holder, campaignBeta);
        }

        return holder;
    }

    /**
     * Returns an empty map whenever ext is null, even if a bid is given. A null requestId becomes
     * an empty auctionId, and the price is stringified with String.valueOf. hb_bidder must hold a
     * String or the cast throws ClassCastException.
     */
    public final Map<String, String> createBidExtras(Map<String, Object> ext, RtbResponseBody.SeatBid.Bid bid, String requestId) {
        Map<String, String> extras = new HashMap<>();
        if (ext == null) {
            return extras;
        }
        if (requestId == null) {
            requestId = "";
        }
        extras.put("auctionId", requestId);

        extras.put("winningBid", String.valueOf(bid.getPrice()));

        if (ext.containsKey("hb_bidder")) {
            extras.put("revenuePartner", (String) ext.get("hb_bidder"));
        }

        return extras;
    }
}
