package uri.dispatch;

import android.content.Context;
import android.net.Uri;

import promo.PromoException;

public interface UriHandler {

    boolean canHandle(Uri uri);

    /**
     * The dispatcher is passed twice; implementations may set its trackClick flag to trigger
     * tracking.
     */
    void handle(Context context, Uri uri, UriDispatcher dispatcher, UriDispatcher parent) throws PromoException;
}
