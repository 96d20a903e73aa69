/*
 * Covers a view's life in a session, from prepare through loading and script to reset and destroy,
 * plus the metadata and obstructions that measurement reads.
 */
package ads.content;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;

import java.util.Map;

/**
 * One view of a renderer session (the creative's web view, a video view) as the session's view
 * stack handles it.
 */
public interface AdContent2 {
    void prepare(Context context);

    void reset();

    View getAdView();

    void destroyView();

    boolean isContainerInHierarchy();

    void loadHtml(String htmlString);

    CreativeMetadataContext getCreativeMetadataContext();

    Map<View, FriendlyObstructionPurpose> getFriendlyObstructions();

    /**
     * Non-web views such as BaseAdView2 take command URIs here instead of script.
     */
    void evaluateJs(String js);
}
