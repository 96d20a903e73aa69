/*
 * Forwards the outcome of QueryInfo generation for one placement id to a SignalCallback.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    public String placementId;
    public SignalCallback signalCallback;

    public QueryInfoCallback(String str, SignalCallback signalCallback2) {
        placementId = str;
        signalCallback = signalCallback2;
    }

    @Override
    public void onFailure(String errorMessage) {
        // Failure writes the message into the callback's result and calls finish on its pending
        // object directly, instead of calling a SignalCallback method.
        SignalCallback callback = signalCallback;
        callback.result.error = errorMessage;
        callback.pending.finish();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Success hands over the placement id, the query string and the QueryInfo itself.
        signalCallback.onSuccess(placementId, queryInfo.getQuery(), queryInfo);
    }
}
