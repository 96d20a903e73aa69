/*
 * Shared load path for ads built from query info. loadAd wraps the query info and the listener's
 * ad string into an ad request and passes it to the subclass's startLoad. When the query info is
 * missing, loadAd reports that through the error handler instead.
 */
package app.scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

import app.loader.AdLoadCallback;
import app.loader.AdLoadParams;
import app.loader.AdLoader;
import app.errors.AdErrors;
import app.errors.ErrorHandler;

public abstract class ScarAdBase implements AdLoader {
    public AdLoadParams listener;
    public Context context;
    public QueryInfo queryInfo;
    public ErrorHandler errorHandler;

    public ScarAdBase(Context context, AdLoadParams listener, QueryInfo queryInfo,
                      ErrorHandler errorHandler)
    {
        this.context = context;
        this.listener = listener;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;

    }

    @Override
    public void loadAd(AdLoadCallback events) {
        // Without query info no request is built and startLoad is never called, so the callbacks
        // passed here receive no load event.
        if(queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, listener.adString);

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.setAdInfo(adInfo);

            AdRequest adRequest = builder.build();

            startLoad(events, adRequest);
        }
        else {
            errorHandler.handleError(AdErrors.queryNotFound(listener));
        }
    }

    public abstract void startLoad(AdLoadCallback events,
                                      AdRequest adRequest);
}
