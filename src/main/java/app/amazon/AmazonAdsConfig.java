package app.amazon;

import android.content.Context;

import com.amazon.device.ads.c2_2;

/**
 * Only the context is kept for later component lookups.
 */
public final class AmazonAdsConfig implements ComponentHolder {
	public AmazonAdsConfig(Context context, c2_2 config) {
		// Only the context is kept; the Amazon config argument is not stored.
		this.context = context;
	}

	public final Context context;
}
