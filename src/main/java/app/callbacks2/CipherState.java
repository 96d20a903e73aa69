/*
 * Acts as one object behind several callback interfaces, holding two untyped values and an integer
 * type. invoke and accept choose their branch from type, while onSkip and apply do not read it and
 * cast first and second to fixed types. onSkip decides what a skip press on the video renderer
 * does; apply compiles a statement on a Ticket, binds a list of arguments and passes the bound
 * statement to a further function; accept forwards VAST parse results to the parser that matches a
 * builder.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.callbacks.AdRenderer;
import app.dispatch2.DialogClickHandler;

import com.ixtenix.funnetworks.permission.PermissionController;
import com.ixtenix.hank2.R;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.fi.NonNullConsumerUtils;

import java.util.Objects;

import database.StatementBinder;
import database.Ticket;

import function.Listener;

import listeners.ListenerList.ResultListener;

import player.Player;
import player.PlayerState;

import selection.TrackSelections;

import video.controls.SkipControl;
import video.controls.SkipListener;
import video.events.VideoEvent;
import video.renderer.DialogClickListener;
import video.renderer.EventTracker;
import video.renderer.VideoRendererView;

public final class CipherState implements Listener, ResultListener, PermissionController.DialogCallback, SkipListener, NonNullConsumer {
    /**
     * Branch selector: invoke treats 1 specially and sends every other value to the capabilities
     * branch, while accept handles 5 to 9 and sends every other value, including 1, to the InLine
     * parser.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public CipherState(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * first must be the VideoRendererView and second a Context for strings. Finished playback just
     * stops tracking and closes; otherwise, with the skip dialog disabled, playback pauses and
     * VIDEO_SKIPPED is tracked at once, and with it enabled a skip or resume dialog is shown.
     */
    @Override
    public void onSkip(final SkipControl control) {
        VideoRendererView videoRendererView = (VideoRendererView) this.first;
        Context context = (Context) this.second;
        if (videoRendererView.isPlaybackComplete()) {
            videoRendererView.eventTracker.stop();
            videoRendererView.close();
        } else if (!videoRendererView.measurementSession.skipDialogEnabled) {
            videoRendererView.onPause();
            videoRendererView.eventTracker.stop();
            EventTracker eventTracker = videoRendererView.eventTracker;
            // Fails with NullPointerException before tracking if the tracker has no listener.
            Objects.requireNonNull(eventTracker.listener);
            eventTracker.track(VideoEvent.VIDEO_SKIPPED);
        } else {
            // finished is set as soon as the dialog path is taken, before any button is pressed.
            videoRendererView.finished = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(videoRendererView.activityRef.get(), R.style.O7RendererTheme_Dialog));
            builder.setTitle(context.getString(R.string.o7renderer_dialog_skip_video_title));
            String body = context.getString(R.string.o7renderer_dialog_skip_video_body);
            AlertController.AlertParams params = builder.P;
            params.f = body;
            params.k = false;
            String skip = context.getString(R.string.o7renderer_dialog_skip_video_skip);
            // Skip is handled by DialogClickListener and resume by DialogClickHandler with code 1,
            // both bound to the renderer view.
            DialogClickListener skipListener = new DialogClickListener(videoRendererView);
            params.i = skip;
            params.j = skipListener;
            String resume = context.getString(R.string.o7renderer_dialog_skip_video_resume);
            DialogClickHandler resumeListener = new DialogClickHandler(videoRendererView, 1);
            params.g = resume;
            params.h = resumeListener;
            videoRendererView.onPause();
            Dialog create = builder.create();
            // Shown as not focusable so the system UI visibility is applied before focus returns.
            create.getWindow().setFlags(8, 8);
            create.show();
            create.getWindow().getDecorView().setSystemUiVisibility(5894);
            create.getWindow().clearFlags(8);
        }
    }

    /**
     * Type 1 gives a Player.Listener the PlayerState's tracks with the stored selections; any
     * other type gives an AdRenderer the stored callback and capabilities.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 1:
                PlayerState holder = (PlayerState) this.first;
                TrackSelections data = (TrackSelections) this.second;
                Player.Listener listener = (Player.Listener) obj;
                listener.onTracksChanged(holder.tracks, data);
                return;
            default:
                AdRenderer.RenderCallback callback = (AdRenderer.RenderCallback) this.first;
                Player.Capabilities capabilities = (Player.Capabilities) this.second;
                ((AdRenderer) obj).onCapabilitiesChanged(callback, capabilities);
                return;
        }
    }

    /**
     * Type 5 passes both stored consumers and the value to NonNullConsumerUtils.a. Types 6 to 9
     * pair a model builder and list with the parse result for the Ad, Companion, Creative and Icon
     * parsers in that order, and all other types go to the InLine parser.
     */
    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 5:
                NonNullConsumerUtils.a((NonNullConsumer) this.first, (NonNullConsumer) this.second, obj);
                return;
            case 6:
                com.smaato.sdk.video.vast.parser.AdParser.d((com.smaato.sdk.video.vast.model.Ad.Builder) this.first, (java.util.List) this.second, (com.smaato.sdk.video.vast.parser.ParseResult) obj);
                return;
            case 7:
                com.smaato.sdk.video.vast.parser.CompanionParser.e((com.smaato.sdk.video.vast.model.Companion.Builder) this.first, (java.util.List) this.second, (com.smaato.sdk.video.vast.parser.ParseResult) obj);
                return;
            case 8:
                com.smaato.sdk.video.vast.parser.CreativeParser.d((com.smaato.sdk.video.vast.model.Creative.Builder) this.first, (java.util.List) this.second, (com.smaato.sdk.video.vast.parser.ParseResult) obj);
                return;
            case 9:
                com.smaato.sdk.video.vast.parser.IconParser.g((com.smaato.sdk.video.vast.model.Icon.Builder) this.first, (java.util.List) this.second, (com.smaato.sdk.video.vast.parser.ParseResult) obj);
                return;
            default:
                com.smaato.sdk.video.vast.parser.InLineParser.l((com.smaato.sdk.video.vast.model.InLine.Builder) this.first, (java.util.List) this.second, (com.smaato.sdk.video.vast.parser.ParseResult) obj);
                return;
        }
    }

    /**
     * Compiles the stored statement on the Ticket, then binds each argument at its list position
     * plus one, since SQL parameters start at 1. Arguments [5L, null, "x"] give bindLong(1, 5),
     * bindNull(2) and bindString(3, "x"); a value of another type, such as an Integer, leaves its
     * index unbound.
     */
    @Override
    public Object apply(Object statement) {
        WrappedOpenHelper.StatementArgs quotedStatement = (WrappedOpenHelper.StatementArgs) this.first;
        Listener next = (Listener) this.second;
        StatementBinder binder = ((Ticket) statement).compileStatement(quotedStatement.statement);
        int i = 0;
        while (i < quotedStatement.args.size()) {
            int i2 = i + 1;
            Object obj = quotedStatement.args.get(i);
            if (obj == null) {
                binder.bindNull(i2);
            } else {
                if (obj instanceof Long) {
                    binder.bindLong(i2, ((Long) obj).longValue());
                } else if (obj instanceof Double) {
                    binder.bindDouble(i2, ((Double) obj).doubleValue());
                } else if (obj instanceof String) {
                    binder.bindString(i2, (String) obj);
                } else if (obj instanceof byte[]) {
                    binder.bindBlob(i2, (byte[]) obj);
                }
            }
            i = i2;
        }
        // The result of next.apply on the bound statement becomes this function's result.
        return next.apply(binder);
    }
}
