/*
 * Adapts a VAST video presenter to the host's plugin, callback and listener contracts.
 * setupSession must run first: it pushes a video renderer view onto the host's view stack, then
 * builds the OmidVideoAdController and the VastCommandHandler that later calls reach through the
 * presenter and vastLoader fields. Lifecycle callbacks go to the presenter and URIs go to the
 * command handler. Scripts are loaded on the shared executor, and release cancels the presenter's
 * pending delayed actions.
 */
package ads.renderer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import ads.adapter.AbstractAdPlugin;
import ads.callback.AdCallback;
import ads.content.AdContent2;
import ads.content.AdKey;
import ads.core.AdHost;
import ads.core.DelayedActionQueue;
import ads.listener.PresenterListener;
import ads.mediation.AdListener2;
import ads.mediation.AdSession2;
import ads.plugin.PluginType;
import ads.render.AdHandler;
import ads.script.ScriptRunner;
import ads.threading.ThreadManager;
import ads.video.VideoController;

import ad.stack.AdViewStack;
import ad.stack.ContainerState;

import app.ads.vast.VastCommandHandler;

import deeplink.CommandException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import video.events.VideoCommand;
import video.events.VideoEvent;

import org.slf4j.Logger;

public class VastVideoPlugin extends AbstractAdPlugin implements AdCallback, AdListener2 {

    /**
     * Set only in setupSession, so handleUri throws NullPointerException if it is called before
     * setup.
     */
    public VastCommandHandler vastLoader;

    /**
     * Every callback below dereferences this field, so each of them needs setupSession to have run
     * first.
     */
    public OmidVideoAdController presenter;

    @Override
    public void setupSession(PresenterListener presenterListener) {

        // Both adContext and adSettings are expected to be AdSession2; any other type makes these
        // casts throw ClassCastException.
        Context context = ((AdSession2) adContext).appContext;

        ScriptRunner scriptRunner = new ScriptRunner();

        VideoController controller = new VideoController(context);

        // create the video renderer view and push it onto the view stack
        AdKey contentType = AdKey.VIDEO;
        AdSession2 hostSession = (AdSession2) adSettings;
        ContainerState stack = hostSession.adContainer;
        Activity activity = hostSession.getActivity();
        AdViewStack viewStack = (AdViewStack) stack;
        // The view stack keeps one renderer factory per content key, and only the VIDEO entry is
        // used here.
        AdHandler rendererFactory = viewStack.stateByKey.get(contentType);
        // A stack with no video factory fails fast with IllegalStateException, so no presenter is
        // ever built without a view.
        if (rendererFactory == null) {
            String message = String.format("No renderer factory exists for type [%s]", "VIDEO");
            throw new IllegalStateException(message);
        }
        AdContent2 rendererView = rendererFactory.createRendererView(activity);
        viewStack.push(rendererView);

        // The view is pushed before the presenter is built, so the presenter receives a view that
        // is already on the stack; the host session's keepOpen flag is passed through as well.
        presenter = new OmidVideoAdController(adContext, this, scriptRunner, controller, presenterListener, renderer, callbacks, session, ((AdSession2) adSettings).keepOpen, rendererView);

        this.vastLoader = new VastCommandHandler(presenter);
    }

    @Override
    public boolean handleUri(Uri uri) {
        try {
            // Only the three checked exceptions below become a false result; runtime exceptions
            // from the handler still reach the caller.
            vastLoader.handleUri(uri);
        } catch (NoSuchMethodException | CommandException | UnsupportedEncodingException e) {
            Logger pluginLog = log;
            e.getLocalizedMessage();
            Objects.requireNonNull(pluginLog);
            // The caller learns of the failure only through this false return.
            return false;
        }
        return true;
    }

    @Override
    public PluginType getType() {
        return PluginType.VAST_PLUGIN;
    }

    @Override
    public String injectScript(String javascript) {
        // inject javascript
        OmidVideoAdController controller = presenter;
        ScriptRunner scriptRunner = controller.viewTracker;
        Objects.requireNonNull(scriptRunner);
        ThreadManager threadManager = ThreadManager.getInstance();
        // Loading runs later on the ThreadManager executor, so this method returns before the
        // script is loaded, and errors raised there never reach the caller.
        Runnable task = () -> scriptRunner.loadVast(javascript, controller);
        ((ExecutorService) threadManager.executor).execute(task);

        // Returns the input string unchanged, whatever loadVast later does with it.
        return javascript;
    }

    @Override
    public void onShown() {
        presenter.onShown();
    }

    @Override
    public void onCompleted() {
        // Only checks that setupSession ran; nothing about completion is forwarded to the
        // presenter.
        Objects.requireNonNull(presenter);
    }

    @Override
    public void onClicked() {
        presenter.onClicked();
    }

    @Override
    public void onClosed() {
        // Only checks that setupSession ran; nothing about closing is forwarded to the presenter.
        Objects.requireNonNull(presenter);
    }

    @Override
    public void playVideo() {
        AdContent2 videoView = presenter.adView;
        Objects.requireNonNull(videoView);
        VideoCommand command = VideoCommand.PLAY_VIDEO;
        // The command is sent as the video scheme followed by the command's value, evaluated in
        // the presenter's ad view.
        videoView.evaluateJs("video://" + command.value);
    }

    /**
     * Called when the session's view is shown: the video starts.
     */
    @Override
    public void onDestroy() {
        // Sends the play command through playVideo, so presenter.adView must already be set.
        playVideo();
    }

    @Override
    public Map<String, String> getExtras() {
        // Returns a new empty map on every call, so callers may change it without affecting later
        // calls.
        return new HashMap<>();
    }

    public AdContent2 getRenderer2() {
        return ((AdSession2) adSettings).getCurrentView();
    }

    @Override
    public AdListener2 getRenderer() {
        // The plugin serves as its own listener, since it implements AdListener2.
        return this;
    }

    @Override
    public List<PluginType> getSupportedTypes() {
        // Returns an immutable list with one element.
        return Collections.singletonList(PluginType.VAST_PLUGIN);
    }

    @Override
    public void onError(String errorMessage) {
        Logger presenterLog = presenter.logger;
        // Reads the presenter state without acting on it; the call throws NullPointerException if
        // presenter or its logger is null.
        boolean error = presenter.stateManager.shown;
        Objects.requireNonNull(presenterLog);
        Objects.requireNonNull(presenter.logger);
    }

    @Override
    public void setSession(AdHost trackingSession) {
        // The keepOpen flag picks one of two fixed configurations. trackingSession must be a
        // DelayedActionQueue, or the cast throws ClassCastException.
        if (((AdSession2) adSettings).keepOpen) {
            AdHost currentSession = trackingSession;
            VideoEvent completedEvent = VideoEvent.VIDEO_COMPLETED;
            VideoEvent thirdQuartileEvent = VideoEvent.VIDEO_THIRD_QUARTILE;
            ((DelayedActionQueue) currentSession).applyConfig("videoCompleted", "videoThirdQuartile", "30", "30");
        } else {
            ((DelayedActionQueue) trackingSession).applyConfig("5", "0", "5", "5");
        }
    }

    @Override
    public void release() {
        Objects.requireNonNull(log);
        OmidVideoAdController controller = presenter;
        ((DelayedActionQueue) controller.scheduler).cancelPending();
        controller.stateManager.owner = null;
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
