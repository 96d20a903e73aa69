/*
 * A step that fills in a request holder and returns it, never null.
 */
package rtb;

import androidx.annotation.NonNull;

import app.rtb.RequestHolder;

public interface RequestEnricher {
    @NonNull
    RequestHolder enrich(RequestHolder request, Long tmax);
}
