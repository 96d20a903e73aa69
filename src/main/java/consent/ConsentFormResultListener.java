/*
 * Callback that receives a non-null ConsentFormError as the result of a consent form.
 */
package consent;

import androidx.annotation.NonNull;

public interface ConsentFormResultListener {
    void onResult(@NonNull ConsentFormError result);
}
