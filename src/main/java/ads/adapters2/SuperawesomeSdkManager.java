/*
 * Holds a lazily created manager shared across the process, whose initialize() starts the
 * AwesomeAds SDK with the activity's Application only once and records that in a static flag. It
 * also serves as a Gson object constructor that produces an empty LinkedHashSet, and carries a
 * static step-adjustment helper.
 */
package ads.adapters2;

import android.app.Activity;

import java.util.LinkedHashSet;

import tv.superawesome.sdk.publisher.AwesomeAds;

import retry.RetryHelper;

import com.google.gson.internal.ObjectConstructor;

public class SuperawesomeSdkManager implements ObjectConstructor {
    public static SuperawesomeSdkManager instance;

    /**
     * Static, so one initialization covers every instance.
     */
    public static boolean initialized;

    public static SuperawesomeSdkManager getInstance() {
        if (instance == null) {
            instance = new SuperawesomeSdkManager();
        }
        return instance;
    }

    public void initialize(final Activity activity) {
        if (!initialized) {
            AwesomeAds.init(activity.getApplication(), false);
            initialized = true;
        }
    }

    /**
     * Adds count to step while it stays below sum - direction, decrementing the last counts value
     * for each step. Example: step 0, count 4, sum 10, direction 1, max 100 gives 4, then 8, and
     * stops because 12 overshoots 9 by 3 but 8 misses it by only 1. The second check also passes,
     * and the result is true because 8 lies between 2 and 96.
     */
    public static boolean reduceCounts(RetryHelper counts, long sum, long max, long step, long count, long direction) {
        long s = step;
        // Step towards the lower bound while the next step does not overshoot it by more than it gains
        while (s < sum - direction) {
            if (max - s < count) {
                break;
            }

            long next = s + count;
            if (next >= sum - direction && (sum - direction) - s < next - (sum - direction)) {
                break;
            }
            s = next;
            counts.values[counts.size - 1]--;
        }

        if (s < sum + direction && max - s >= count) {
            long next = s + count;
            if (next < sum + direction || (sum + direction) - s > next - (sum + direction)) {
                return false;
            }
        }

        return s >= direction * 2 && s <= max - direction * 4;
    }

    @Override
    public Object construct() {
        return new LinkedHashSet<>();
    }
}
