/*
 * Display strategy carrying the banner backoff settings that scheduleLoad reads: a base delay and
 * a cap on the multiplier.
 */
package ads.banner;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import ads.inventory.BaseDisplayStrategy;
import ads.result.store.AdStorage;

public abstract class BannerRetryConfig extends BaseDisplayStrategy {

    public long delayMillis;
    public long maxRetries;

    public BannerRetryConfig(@NonNull AdStorage amplifier, int delayMillis, int maxRetries) {
        super(amplifier);
        // Given in seconds and kept in milliseconds: 5 becomes 5000.
        this.delayMillis = TimeUnit.SECONDS.toMillis(delayMillis);
        this.maxRetries = maxRetries;
    }
}
