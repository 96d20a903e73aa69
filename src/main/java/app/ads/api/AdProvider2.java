/*
 * Provider variant that returns its ad as a View and creates an ad view for a context.
 */
package app.ads.api;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import ad.type.AdSize2;

public interface AdProvider2 extends AdProvider {
    View show();
    AdSize2 createAdView(@NonNull Context activityContext);
}
