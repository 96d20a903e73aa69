/*
 * Reports decoder initialization to a renderer, with kind 0 meaning audio and any other kind
 * meaning video. Each branch makes three calls: the specific initialized callback gets startTime,
 * the init-times callback gets both times, and the generic callback gets 1 for audio or 2 for
 * video.
 */
package app.callbacks;

import listeners.ListenerGroup;

public final class ProgressRunnable
                implements ListenerGroup.ResultListener {
    public final String tag;
    public final long startTime;
    public final long endTime;

    public final AdRenderer.RenderCallback action;
    public final int kind;

    public ProgressRunnable(AdRenderer.RenderCallback renderCallback, String tag, long startTime, long endTime, int kind) {
        this.kind = kind;
        this.action = renderCallback;
        this.tag = tag;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void invoke(Object object) {
        if (this.kind != 0) {
            AdRenderer adRenderer = (AdRenderer)object;
            AdRenderer.RenderCallback renderCallback = this.action;
            String tag = this.tag;
            long startTime = this.startTime;
            long endTime = this.endTime;
            adRenderer.onVideoDecoderInitialized(renderCallback, tag, startTime);
            // endTime comes third and startTime fourth, the reverse of the constructor's order.
            // For example, a task built with 10 and 40 makes this call receive 40, then 10.
            adRenderer.onVideoDecoderInitTimes(renderCallback, tag, endTime, startTime);
            adRenderer.onDecoderInitialized(renderCallback, 2, tag, startTime);
        } else {
            AdRenderer adRenderer = (AdRenderer)object;
            AdRenderer.RenderCallback renderCallback = this.action;
            String tag = this.tag;
            long startTime = this.startTime;
            long endTime = this.endTime;
            adRenderer.onAudioDecoderInitialized(renderCallback, tag, startTime);
            adRenderer.onAudioDecoderInitTimes(renderCallback, tag, endTime, startTime);
            adRenderer.onDecoderInitialized(renderCallback, 1, tag, startTime);
        }
    }
}
