/*
 * Serves two callback roles, and the five stored objects are read as different types in each role.
 * a forwards them, with the map, to q_2.a_2.c. accept reads them as presenter factories, logger,
 * VAST scenario, player model and result consumer, and builds a video player presenter from a
 * ready player.
 */
package task.dispatch;

import android.content.Context;

import com.my.target.q_2;
import com.my.target.u4_2;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

import java.util.Map;
import java.util.Objects;

import video.vastplayer.internal.PlaybackEvent;
import video.vastplayer.internal.PlayerPhase;
import video.vastplayer.internal.VastPresenterFactories;

public final class VastPresenterCallback implements u4_2.a_2, NonNullConsumer {
    public final Object factories;
    public final Object logger;
    public final Object scenario;
    public final Object playerModel;
    public final Object listener;

    public VastPresenterCallback(Object factories, Object logger, Object scenario, Object playerModel, Object listener) {
        this.factories = factories;
        this.logger = logger;
        this.scenario = scenario;
        this.playerModel = playerModel;
        this.listener = listener;
    }

    @Override // com.my.target.u4_2.a_2
    public final void a(Map map) {
        // In this role the fields are cast to q_2.a_2, String, j_2, Context and q_2.b_2, so they
        // must have been built for this role.
        q_2.a_2.c((q_2.a_2) this.factories, (String) this.logger, (com.my.target.j_2) this.scenario, (Context) this.playerModel, (q_2.b_2) this.listener, map);
    }

    @Override
    public final void accept(Object obj) {
        Either either = (Either) obj;
        VastPresenterFactories vastPresenterFactories = (VastPresenterFactories) this.factories;
        Logger logger = (Logger) this.logger;
        VastScenario vastScenario = (VastScenario) this.scenario;
        VastVideoPlayerModel vastVideoPlayerModel = (VastVideoPlayerModel) this.playerModel;
        NonNullConsumer nonNullConsumer = (NonNullConsumer) this.listener;
        Objects.requireNonNull(vastPresenterFactories);
        // A failure in the incoming Either is passed on unchanged as a failed result, and no
        // presenters are created.
        Exception exception = (Exception) either.right();
        if (exception != null) {
            nonNullConsumer.accept(Either.right(exception));
            return;
        }
        // On success the left side must hold the player; a null there throws instead of producing
        // a presenter.
        b_2 videoPlayer = com.smaato.sdk.core.util.Objects.requireNonNull((b_2) either.left());
        // The icon presenter is built from the scenario's media-file part only, while the
        // companion presenter and the state machine take the whole scenario.
        VastElementPresenter iconPresenter = vastPresenterFactories.iconFactory.create(logger, vastScenario.vastMediaFileScenario);
        VastElementPresenter companionPresenter = vastPresenterFactories.companionFactory.create(logger, vastScenario);
        StateMachine<PlaybackEvent, PlayerPhase> stateMachine = vastPresenterFactories.stateMachineFactory.create(vastScenario);
        nonNullConsumer.accept(Either.left(new VastVideoPlayerPresenter(logger, vastVideoPlayerModel, companionPresenter, iconPresenter, videoPlayer, stateMachine)));
    }
}
