/*
 * Turns a VAST XML string into a VastAdList by following wrapper ads over HTTP until inline ads
 * are found, and returns either the list or an error message in the pair's second slot. resolve
 * parses the text and returns at once when any ad is inline. Otherwise it fetches each wrapper's
 * URL and calls itself on the response with a higher depth. The first wrapper whose response
 * resolves to a list has its impressions, error URLs and tracking lists added into the paired
 * inline ads of that list, which is then returned. Depths above 5 stop the chain with an error.
 */
package ads.vast;

import ads.vast2.VastAd;
import ads.vast2.VastAdList;
import ads.vast2.VastAdSet;
import ads.vast2.VastCompanion;
import ads.vast2.VastCreative;
import ads.vast2.VastIcon;
import ads.vast2.VastLinear;
import ads.vast2.VastNonLinear;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import android.util.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import http.HttpFetcher;
import net.BiddingListener;

/**
 * Holds no instance state, so one instance can serve any number of resolve calls.
 */
public class VastWrapperResolver {

    public static final Logger LOG = LoggerFactory.getLogger("O7InvRen");

    /**
     * Parses VAST content and follows wrapper ads, merging the wrapper's tracking data
     * into the inline ads of the resolved document.
     */
    public Pair<VastAdList, String> resolve(String str, int i) {
        // i is the wrapper depth and each recursive call gets a larger value. A single chain
        // entered at 0 parses at most six documents, and the seventh call returns the depth error.
        if (i > 5) {
            return new Pair<>(null, "Vast wrapper max levels");
        }
        try {
            // Encoding fails only if the default charset's name is unsupported, and the outer
            // catch turns that into the "malfunctioned" error.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(str.getBytes(Charset.defaultCharset().name()));
            Document document = null;
            try {
                DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
                try {
                    newInstance.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    newInstance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // the parser does not support these features
                }
                // Any parse failure leaves document null, which is reported below as a missing
                // VAST tag rather than as a parse error.
                document = newInstance.newDocumentBuilder().parse(byteArrayInputStream);
                document.getDocumentElement().normalize();
            } catch (Exception e2) {
                document = null;
            }
            // Only the first VAST element is used; later ones in the same document are ignored.
            if (document != null && document.getElementsByTagName("VAST").getLength() > 0) {
                Node item = document.getElementsByTagName("VAST").item(0);
                VastAdList vastAdList = new VastAdList(item);
                boolean z = false;
                Iterator<VastAd> it = vastAdList.ads.iterator();
                while (it.hasNext()) {
                    if (it.next().inLine != null) {
                        z = true;
                        break;
                    }
                }
                // If even one ad is inline, the whole list is returned unchanged and any wrapper
                // ads beside it are not followed.
                if (z) {
                    return new Pair<>(vastAdList, null);
                }
                ArrayList<VastAdSet> arrayList = new ArrayList<>();
                for (VastAd vastAd : vastAdList.ads) {
                    VastAdSet vastAdSet = vastAd.wrapper;
                    if (vastAdSet != null) {
                        arrayList.add(vastAdSet);
                    }
                }
                // The collected wrappers only test whether any ad is a wrapper; the loop below
                // walks the ads again itself.
                if (!arrayList.isEmpty()) {
                    for (VastAd vastAd2 : vastAdList.ads) {
                        if (vastAd2.wrapper == null) {
                            continue;
                        }
                        // The wrapper's extra value is taken as the URL of the next VAST document.
                        // A non-String value throws ClassCastException, which is not caught here.
                        String str2 = (String) vastAd2.wrapper.extra;
                        try {
                            BiddingListener response = HttpFetcher.fetch(str2);
                            if (response.body != null) {
                                i++;
                                // Only the resolved list is used and the nested call's error
                                // message is dropped, so a failed nested resolve just moves on to
                                // the next wrapper ad.
                                VastAdList vastAdList2 = (VastAdList) resolve((String) response.body, i).first;
                                if (vastAdList2 != null) {
                                    // Ads are paired by index, so both documents must hold the
                                    // same number of ads; this exception is not caught and leaves
                                    // resolve.
                                    if (vastAdList.ads.size() != vastAdList2.ads.size()) {
                                        throw new IllegalStateException("Ads not of same size");
                                    }
                                    // The outer document's errors are added to the nested
                                    // document's own list.
                                    vastAdList2.errors.addAll(vastAdList.errors);
                                    for (int i2 = 0; i2 < vastAdList2.ads.size(); i2++) {
                                        VastAd vastAd3 = vastAdList.ads.get(i2);
                                        VastAd vastAd4 = vastAdList2.ads.get(i2);
                                        // Resolved ads without inline data, or whose ad here is no
                                        // wrapper, are left untouched.
                                        VastAdSet vastAdSet2 = vastAd4.inLine;
                                        VastAdSet vastAdSet3 = vastAd3.wrapper;
                                        if (vastAdSet2 != null && vastAdSet3 != null) {
                                            vastAdSet2.impressions.addAll(vastAdSet3.impressions);
                                            vastAdSet2.errorUrls.addAll(vastAdSet3.errorUrls);
                                            // Every wrapper creative is merged into every inline
                                            // creative, not just a matching one. With 2 wrapper
                                            // and 3 inline creatives, each of the 3 receives
                                            // tracking from both wrapper creatives.
                                            for (VastCreative vastCreative : (List<VastCreative>) vastAdSet3.getCreatives()) {
                                                for (VastCreative vastCreative2 : (List<VastCreative>) vastAdSet2.creatives) {
                                                    VastLinear vastLinear = vastCreative.linear;
                                                    VastLinear vastLinear2 = vastCreative2.linear;
                                                    // Linear tracking is merged only when both creatives
                                                    // have a linear part, and icon tracking only when
                                                    // both of those linears also have an icon.
                                                    if (vastLinear2 != null && vastLinear != null) {
                                                        vastLinear2.addTrackings(vastLinear.trackings, vastLinear2.trackings);
                                                        vastLinear2.clickTrackings.addAll(vastLinear.clickTrackings);
                                                        VastIcon vastIcon = vastLinear.icon;
                                                        VastIcon vastIcon2 = vastLinear2.icon;
                                                        if (vastIcon2 != null && vastIcon != null) {
                                                            vastIcon2.iconViewTrackings.addAll(vastIcon.iconViewTrackings);
                                                            vastIcon2.iconClickTrackings.addAll(vastIcon.iconClickTrackings);
                                                        }
                                                    }
                                                    VastNonLinear vastNonLinear = vastCreative.nonLinearAds;
                                                    VastNonLinear vastNonLinear2 = vastCreative2.nonLinearAds;
                                                    if (vastNonLinear2 != null && vastNonLinear != null) {
                                                        vastNonLinear2.nonLinearClickTrackings.addAll(vastNonLinear.nonLinearClickTrackings);
                                                    }
                                                    // Each wrapper companion's click and event tracking
                                                    // goes into every inline companion of the paired
                                                    // creative.
                                                    Iterator<VastCompanion> it2 = vastCreative.companions.iterator();
                                                    while (it2.hasNext()) {
                                                        VastCompanion next = it2.next();
                                                        Iterator<VastCompanion> it3 = vastCreative2.companions.iterator();
                                                        while (it3.hasNext()) {
                                                            VastCompanion next2 = it3.next();
                                                            next2.companionClickTrackings.addAll(next.companionClickTrackings);
                                                            next2.addTrackings(next.trackingEvents, next2.trackingEvents);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Returns after the first wrapper that resolves; later wrapper
                                    // ads in this document are not fetched.
                                    return new Pair<>(vastAdList2, null);
                                }
                            }
                        } catch (IOException e3) {
                            // A network failure on any wrapper ends resolution at once, without
                            // trying the remaining wrappers.
                            e3.printStackTrace();
                            return new Pair<>(null, "Wrapper http error");
                        }
                    }
                }
                // Reached when no ad is a wrapper, or when no wrapper's fetch returned a body that
                // resolved to a list.
                return new Pair<>(null, "No ad present");
            }
            return new Pair<>(null, "Vast content missing VAST tag");
        } catch (UnsupportedEncodingException e4) {
            return new Pair<>(null, "Vast content malfunctioned");
        }
    }
}
