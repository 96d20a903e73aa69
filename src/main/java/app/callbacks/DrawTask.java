/*
 * Carries an owner and two extra objects for either a VAST player creation result or a renderer
 * notification. accept ignores kind and forwards all three, with the Either it receives, to
 * VastVideoPlayerCreator.a.
 */
package app.callbacks;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator;

import decoding.FormatEvaluation;
import functions.ValueConsumer;
import listeners.ListenerGroup;
import loading.AdRequest;
import loading.AdResponse;
import player.TrackFormat;

public final class DrawTask
                implements ListenerGroup.ResultListener,
                           ValueConsumer,
                           NonNullConsumer {
    public final Object first;
    public final Object second;

    public final Object owner;
    public final int kind;

    public DrawTask(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object object) {
        VastVideoPlayerCreator.a((VastVideoPlayerCreator)this.owner, (Logger)this.first, (NonNullConsumer)this.second, (Either)object);
    }

    @Override
    public void invoke(Object object) {
        // Only kind 0 reads first and second as a request and response and reports load
        // completion. Every other kind expects a TrackFormat and a FormatEvaluation and reports a
        // video format change in three calls, the last giving the generic callback 2.
        if (this.kind != 0) {
            AdRenderer adRenderer = (AdRenderer)object;
            AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
            TrackFormat format = (TrackFormat)this.first;
            FormatEvaluation evaluation = (FormatEvaluation)this.second;
            adRenderer.onVideoFormatChanged(renderCallback, format);
            adRenderer.onVideoFormatEvaluated(renderCallback, format, evaluation);
            adRenderer.onFormatChanged(renderCallback, 2, format);
        } else {
            AdRenderer adRenderer = (AdRenderer)object;
            AdRenderer.RenderCallback renderCallback = (AdRenderer.RenderCallback)this.owner;
            AdRequest adRequest = (AdRequest)this.first;
            AdResponse adResponse = (AdResponse)this.second;
            adRenderer.onLoadCompleted(renderCallback, adRequest, adResponse);
        }
    }
}
