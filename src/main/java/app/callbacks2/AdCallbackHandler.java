/*
 * Bundles three untyped values for four callback interfaces: a download finish, a database
 * function, a listener notification and a VAST parse-result consumer. Each callback casts first,
 * second and third to its own types, so the constructor arguments must match the callback that is
 * actually invoked, or a ClassCastException follows.
 */
package app.callbacks2;

import app.callbacks.AdRenderer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.parser.ParseResult;

import database.Ticket;

import download.DownloadListener;

import function.Listener;

import listeners.ListenerList.ResultListener;

import loader.ResponseListener;

import selection.TrackSelections;

import tracks.TrackGroups;

import tv.superawesome.lib.samodelspace.saad.SAAd;
import tv.superawesome.lib.samodelspace.saad.SAMedia;
import tv.superawesome.lib.samodelspace.saad.SAResponse;

public final class AdCallbackHandler implements Listener, ResultListener, NonNullConsumer, DownloadListener {
    public final Object first;
    public final Object second;
    public final Object third;

    public AdCallbackHandler(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Writes the downloaded path into the media reached through ad.s.q.q and sets its f flag to
     * whether a path arrived, so null gives false. It then hands the stored response to the
     * listener; success and source are not read.
     */
    @Override
    public void onDownloaded(boolean success, String source, String path) {
        SAAd ad = (SAAd) this.first;
        ResponseListener listener = (ResponseListener) this.second;
        SAResponse response = (SAResponse) this.third;
        SAMedia media = ad.s.q.q;
        media.c = path;
        media.f = path != null;
        listener.onResponse(response);
    }

    /**
     * Runs execute on the Ticket passed in with the captured table, where clause and arguments,
     * and returns that result unchanged.
     */
    @Override
    public Object apply(Object obj) {
        String table = (String) this.first;
        String where = (String) this.second;
        Object[] args = (Object[]) this.third;
        return ((Ticket) obj).execute(table, where, args);
    }

    @Override
    public void invoke(Object obj) {
        AdRenderer.RenderCallback callback = (AdRenderer.RenderCallback) this.first;
        TrackGroups trackGroups = (TrackGroups) this.second;
        TrackSelections selections = (TrackSelections) this.third;
        ((AdRenderer) obj).onTracksChanged(callback, trackGroups, selections);
    }

    /**
     * Forwards the three stored values plus the incoming parse result to VastTreeBuilder.b.
     */
    @Override
    public void accept(Object obj) {
        VastTreeBuilder.b((VastTreeBuilder) this.first, (NonNullConsumer) this.second, (Logger) this.third, (ParseResult) obj);
    }
}
