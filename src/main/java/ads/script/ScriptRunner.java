/*
 * loadVast ends in one of two ways. Either the controller gets videoAd and tracker and its view
 * gets a preload command, or the view listener gets an error text on the main thread.
 */
package ads.script;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import ads.renderer.OmidVideoAdController;
import ads.threading.ThreadManager;
import ads.vast.VastWrapperResolver;
import ads.vast2.VastAd;
import ads.vast2.VastAdList;
import ads.vast2.VastCreative;
import ads.vast2.VastLinear;
import ads.vast2.VastMediaFile;

import app.inventory5.StorageHelper;
import app.sizing.SizedCreative;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The VAST load step of the video plugin, run off the UI thread: resolves the creative's VAST
 * document (following wrappers), gives the controller the ad's tracking and has the video view
 * preload the first linear media file. The view's preloaded event then counts as the load; a
 * document with no media file fails the load.
 */
public class ScriptRunner {

    public final Logger logger = LoggerFactory.getLogger("O7InvRen");

    public void loadVast(String vast, OmidVideoAdController controller) {
        // first is the resolved ad list and second an error text; either may be null.
        Pair<VastAdList, String> resolved = new VastWrapperResolver().resolve(vast, 0);
        if (resolved.first != null) {
            for (VastAd ad : resolved.first.ads) {
                if (ad.inLine == null) {
                    continue;
                }
                for (Object creative : ad.inLine.getCreatives()) {
                    VastLinear linear = ((VastCreative) creative).linear;
                    // A creative with no linear part or no media file is skipped, so the search
                    // moves to the next creative and then to the next ad.
                    if (linear == null || linear.mediaFiles.isEmpty()) {
                        continue;
                    }
                    // Only the first media file is used; no choice by size or type is made.
                    VastMediaFile mediaFile = linear.mediaFiles.get(0);
                    // Impressions fire when the video shows, error URLs on a player error, click
                    // trackings on a click through to clickThrough.
                    SizedCreative videoAd = new SizedCreative(ad.inLine.impressions, ad.inLine.errorUrls, linear.icon,
                            mediaFile, linear.clickThrough, linear.clickTrackings, linear.trackings, null);
                    controller.videoAd = videoAd;
                    controller.tracker = new StorageHelper(videoAd, ThreadManager.getInstance().executor);
                    // Uri.encode keeps a media URL that has its own query, such as a.mp4?x=1&y=2,
                    // inside the single mediaSourceUrl parameter.
                    controller.adView.evaluateJs("video://preloadVideo?mediaSourceUrl=" + Uri.encode(mediaFile.url));
                    return;
                }
            }
        }
        // A resolver error takes priority; without one the reason is "No media file".
        String error = resolved.second != null ? resolved.second : "No media file";
        logger.debug("VAST load failed: {}", error);
        // Posted to the main looper so that the listener runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> controller.viewListener.onLoaded(error));
    }
}
