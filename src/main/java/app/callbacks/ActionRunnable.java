/*
 * Holds a render callback and decoder statistics so a listener group can later give each renderer
 * passed to invoke an audio enable or disable notice. The kind fixed at construction picks which
 * pair of renderer calls runs.
 */
package app.callbacks;

import decoding.DecoderStats;
import listeners.ListenerGroup;

public final class ActionRunnable
                implements ListenerGroup.ResultListener {
    public final DecoderStats arg;

    public final AdRenderer.RenderCallback action;
    public final int kind;

    public ActionRunnable(AdRenderer.RenderCallback renderCallback, DecoderStats stats, int kind) {
        this.kind = kind;
        this.action = renderCallback;
        this.arg = stats;
    }

    @Override
    public final void invoke(Object object) {
        // Only kind 0 reports disabling, and every other value falls to default and reports
        // enabling. For example, kind 5 calls onAudioEnabled and then onDecoderEnabled with 1,
        // where the video paths in this package pass 2.
        switch (this.kind) {
            default: {
                AdRenderer adRenderer = (AdRenderer)object;
                AdRenderer.RenderCallback renderCallback = this.action;
                DecoderStats stats = this.arg;
                adRenderer.onAudioEnabled(renderCallback, stats);
                adRenderer.onDecoderEnabled(renderCallback, 1, stats);
                break;
            }
            case 0: {
                AdRenderer adRenderer = (AdRenderer)object;
                AdRenderer.RenderCallback renderCallback = this.action;
                DecoderStats stats = this.arg;
                adRenderer.onAudioDisabled(renderCallback, stats);
                adRenderer.onDecoderDisabled(renderCallback, 1, stats);
            }
        }
    }
}
