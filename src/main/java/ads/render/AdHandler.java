/*
 * One factory per view kind, creating the view on the given context.
 */
package ads.render;

import android.content.Context;

import ads.content.AdContent2;

/**
 * Creates the view of one kind for a renderer session.
 */
public interface AdHandler {
    AdContent2 createRendererView(Context context);
}
