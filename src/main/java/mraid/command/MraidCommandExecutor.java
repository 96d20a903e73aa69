/*
 * Runs named commands sent from ad web content against the presenter held in host, parsing each
 * command's values from a string map. Resize and expand work the same way when the presenter is in
 * state 2: they detach the web view, hide the old container and add a new container to the root
 * view. In other states they reuse the current container, and they then set state 3 or state 4.
 * SET_ORIENTATION_PROPERTIES stores orientation settings that EXPAND applies later. Each command
 * that touches the host casts it to MraidAdPresenter, so any other host type fails with a
 * ClassCastException.
 */
package mraid.command;

import bridge.Command;
import bridge.CommandException;
import closebutton.CloseButtonPosition;
import closebutton.CloseButtonType;
import ads.metrics.AdStateUtils;
import ads.metrics.OrientationUtils;
import config.AdConfig;
import geometry.ViewProperties;
import measurement.MeasurementSession;
import orientation.OrientationProperties;
import params.ParamParser;
import ads.ui.MraidAdPresenter;
import presenter.MraidContainerFactory;
import promo.PromoBase;
import renderer.RendererContext;
import renderer.RendererListener;
import state.StateHelper;
import app.util.SdkHelper;
import validation.RangeValidator;
import views.ViewUtils;
import ad.webcontainer.AdWebContainer;
import ad.webcontainer.AdWebView;

import com.ixtenix.inventory.renderer.plugins.impl.mraid.O7InventoryEmptyActivity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

public class MraidCommandExecutor extends Command {

    /**
     * The host is cast to MraidAdPresenter at each use, never stored as that type.
     */
    public AdHost host;

    public MraidCommandExecutor(AdHost host) {
        this.host = host;
    }

    @Override
    public void execute(String commandName, Map<String, String> parameters) throws NoSuchMethodException, CommandException {
        // An unknown name maps to UNSPECIFIED, which then throws NoSuchMethodException instead of
        // being ignored.
        CommandType commandType = (CommandType) CommandType.byName.get(commandName);
        if (commandType == null) {
            commandType = CommandType.UNSPECIFIED;
        }
        switch (commandType) {
            case OPEN: {
                Uri url = ParamParser.parseUri(parameters.get("url"));
                MraidAdPresenter presenter = (MraidAdPresenter) host;
                RendererListener listener = presenter.rendererListener;
                if (listener != null) {
                    // The listener is told about the click before any browser opens, whichever
                    // browser is used later.
                    listener.onClicked();
                }
                // This stays true unless the external browser activity starts. Any exception from
                // startActivity, such as when no app can handle the intent, leaves it true, and
                // the in-app browser opens instead.
                boolean openInApp = true;
                if (((AdConfig) presenter.config).browserSettings.useExternalBrowser) {
                    Intent intent = new Intent("android.intent.action.VIEW", url);
                    Activity activity = ((RendererContext) presenter.rendererContext).getActivity();
                    try {
                        activity.startActivity(intent);
                        openInApp = false;
                    } catch (Exception e) {
                        // falls back to the in-app browser
                    }
                }
                if (openInApp) {
                    presenter.inAppBrowser.open(url.toString(), ((RendererContext) presenter.rendererContext).getActivity(), null);
                }
                // The measurement session records the click on both the external and the in-app
                // path.
                MeasurementSession session = presenter.measurementSession;
                if (session != null) {
                    session.trackClick();
                }
                break;
            }
            case CLOSE:
                ((MraidAdPresenter) host).dismissAd();
                break;
            case CLOSE_HANDLING: {
                // A missing or unparseable flag means the default close handling, false.
                boolean closeHandling = ParamParser.parseBooleanOrDefault(parameters.get("shouldUseCustomClose"), false);
                ((MraidAdPresenter) host).setCloseButtonMode(closeHandling);
                break;
            }
            case RESIZE: {
                int width = ParamParser.parseInt(parameters.get("width"));
                // Sizes and offsets are checked in dp before conversion. Offsets may be negative,
                // but sizes may not. These checks run before the state checks, so bad values throw
                // even in states where resize would be ignored.
                RangeValidator.validate(width, 0, 100000);
                int height = ParamParser.parseInt(parameters.get("height"));
                RangeValidator.validate(height, 0, 100000);
                int offsetX = ParamParser.parseInt(parameters.get("offsetX"));
                RangeValidator.validate(offsetX, -100000, 100000);
                int offsetY = ParamParser.parseInt(parameters.get("offsetY"));
                RangeValidator.validate(offsetY, -100000, 100000);
                String closePositionParams = parameters.get("customClosePosition");

                // A missing or empty position falls back to TOP_RIGHT, while a name that is not in
                // the table throws.
                CloseButtonPosition closePosition = CloseButtonPosition.TOP_RIGHT;
                if (!TextUtils.isEmpty(closePositionParams)) {
                    closePosition = (CloseButtonPosition) CloseButtonPosition.byName.get(closePositionParams);
                    if (closePosition == null) {
                        throw new PromoBase("Invalid close position: " + closePositionParams);
                    }
                }
                // allowOffscreen defaults to true
                boolean allowOffscreen = ParamParser.parseBooleanOrDefault(parameters.get("allowOffscreen"), true);
                MraidAdPresenter presenter = (MraidAdPresenter) host;
                // In states 1 and 5 the resize is dropped without an error and state is left
                // unchanged.
                if (AdStateUtils.isAnyOf(presenter.state, 1, 5)) {
                    break;
                }
                if (StateHelper.isState(presenter.state, 4)) {
                    throw new PromoBase("Mustn't resize from an already expanded ad");
                }
                if (presenter.isInterstitial()) {
                    throw new PromoBase("Mustn't resize from an interstitial ad");
                }
                AdWebContainer container = ((MraidContainerFactory) presenter.containerFactory).getContainer();
                AdWebView webView = container.getWebView();
                if (webView == null) {
                    throw new PromoBase("WebView was already destroyed, can't resize.");
                }
                // These bounds supply the ad's current rect, the container rect used for clamping
                // and margins, and the max size rect used only in the error text.
                ViewProperties properties = container.getViewProperties().bounds;
                Context context = ((RendererContext) presenter.rendererContext).context;
                // Each dp value becomes pixels; for example, 50dp at density 2 gives 100px.
                int widthPx = SdkHelper.dpToPx(width, context);
                int heightPx = SdkHelper.dpToPx(height, context);
                int offsetYPx = SdkHelper.dpToPx(offsetY, context);
                int offsetXPx = SdkHelper.dpToPx(offsetX, context);
                Rect currentRect = properties.currentRect;
                // The new rect is placed relative to the ad's current position. For example, with
                // current left 100, offsetX 10dp (20px) and width 50dp (100px), the rect runs from
                // left 120 to right 220.
                int left = currentRect.left + offsetXPx;
                int top = currentRect.top + offsetYPx;
                Rect rect = new Rect(left, top, widthPx + left, heightPx + top);
                // Without offscreen permission, a rect larger than the container throws. A smaller
                // rect is shifted back inside; for example, container 0..300 and rect left 250
                // with width 100 moves to left min(250, 200)=200.
                if (!allowOffscreen) {
                    Rect containerRect = properties.containerRect;
                    if (rect.width() > containerRect.width() || rect.height() > containerRect.height()) {
                        throw new PromoBase("Ad resized out of bounds -> (" + width + "x" + height + ", offset:"
                                + offsetX + "x" + offsetY + ") but max size of view is -> ("
                                + properties.maxSizeRect.width() + "x" + properties.maxSizeRect.height() + ")");
                    }
                    // keep the resized ad inside the container
                    rect.offsetTo(Math.max(containerRect.left, Math.min(rect.left, containerRect.right - rect.width())),
                            Math.max(containerRect.top, Math.min(rect.top, containerRect.bottom - rect.height())));
                }
                // Margins are measured from the container's top-left, because the layout params
                // place the view inside a FrameLayout.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
                Rect containerRect = properties.containerRect;
                layoutParams.leftMargin = rect.left - containerRect.left;
                layoutParams.topMargin = rect.top - containerRect.top;
                AdWebContainer resizedContainer;
                // In state 2 the web view moves out of its container into a new one added to the
                // activity's root view. The old container stays there hidden, and the measurement
                // session is told that the view changed.
                if (StateHelper.isState(presenter.state, 2)) {
                    container.detachWebView();
                    container.setVisibility(View.INVISIBLE);
                    resizedContainer = ((MraidContainerFactory) presenter.containerFactory).createContainer(2, webView, false, presenter);
                    MeasurementSession session = presenter.measurementSession;
                    if (session != null) {
                        session.onAdViewChanged(webView, resizedContainer.getFriendlyObstructions());
                    }
                    ViewUtils.getRootView(container, ((RendererContext) presenter.rendererContext).getActivity())
                            .addView(resizedContainer, layoutParams);
                } else {
                    resizedContainer = ((MraidContainerFactory) presenter.containerFactory).getContainer();
                    // In other states the current container is reused, but its size and margins
                    // change only in state 3.
                    if (StateHelper.isState(presenter.state, 3) && resizedContainer != null) {
                        resizedContainer.setLayoutParams(layoutParams);
                    }
                }
                if (resizedContainer != null) {
                    // A resized ad gets an imageless close button at the requested position.
                    resizedContainer.setCloseButtonType(CloseButtonType.NO_IMAGE);
                    resizedContainer.setClosePosition(closePosition, false);
                }
                presenter.setState(3);
                break;
            }
            case EXPAND: {
                // The url is optional. If it is given, the command throws later, but only when the
                // state would allow an expansion.
                Uri expandedUri = null;
                String urlParams = parameters.get("url");
                if (urlParams != null) {
                    expandedUri = ParamParser.parseUri(urlParams);
                }
                boolean shouldUseClose = ParamParser.parseBooleanOrDefault(parameters.get("shouldUseCustomClose"), false);
                MraidAdPresenter presenter = (MraidAdPresenter) host;
                AdWebContainer container = ((MraidContainerFactory) presenter.containerFactory).getContainer();
                AdWebView webView = container.getWebView();
                // This null check runs before the state check, so a destroyed view throws even in
                // states where expand would be ignored.
                if (webView == null) {
                    throw new PromoBase("Can't expand, view already destroyed.");
                }
                // Interstitials and any state other than 2 or 3 ignore expand without an error.
                if (presenter.isInterstitial() || !AdStateUtils.isAnyOf(presenter.state, 2, 3)) {
                    break;
                }
                if (expandedUri != null) {
                    throw new PromoBase("Two part expansion not supported");
                }
                Activity activity = ((RendererContext) presenter.rendererContext).getActivity();
                // Stored orientation properties, including those from SET_ORIENTATION_PROPERTIES,
                // are applied here before the view is moved.
                presenter.orientationProperties.apply(activity);
                activity.startActivityForResult(new Intent(activity, O7InventoryEmptyActivity.class), 9999);
                AdWebContainer expandedContainer;
                // State 2 moves the web view into a new root-level container, the same way resize
                // does.
                if (StateHelper.isState(presenter.state, 2)) {
                    container.detachWebView();
                    container.setVisibility(View.INVISIBLE);
                    expandedContainer = ((MraidContainerFactory) presenter.containerFactory).createContainer(2, webView, false, presenter);
                    MeasurementSession session = presenter.measurementSession;
                    if (session != null) {
                        session.onAdViewChanged(webView, expandedContainer.getFriendlyObstructions());
                    }
                    ViewUtils.getRootView(container, activity).addView(expandedContainer);
                } else {
                    expandedContainer = ((MraidContainerFactory) presenter.containerFactory).getContainer();
                }
                if (expandedContainer != null) {
                    // The expanded container is sized to fill its parent.
                    expandedContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                }
                presenter.setCloseButtonMode(shouldUseClose);
                presenter.setState(4);
                break;
            }
            case SET_ORIENTATION_PROPERTIES: {
                // Only "portrait", "landscape" and "none" are accepted, as 1, 2 and 3; any other
                // value, including a missing one, throws CommandException.
                boolean allowOrientationChange = ParamParser.parseBoolean(parameters.get("allowOrientationChange"));
                String forceOrientationParam = parameters.get("forceOrientation");
                int forceOrientation;
                if ("portrait".equals(forceOrientationParam)) {
                    forceOrientation = 1;
                } else if ("landscape".equals(forceOrientationParam)) {
                    forceOrientation = 2;
                } else if ("none".equals(forceOrientationParam)) {
                    forceOrientation = 3;
                } else {
                    throw new CommandException("Invalid orientation: " + forceOrientationParam);
                }
                MraidAdPresenter presenter = (MraidAdPresenter) host;
                Activity activity = ((RendererContext) presenter.rendererContext).getActivity();
                boolean orientationSupported = false;
                // Forcing counts as supported only when the presenter allows forcing at all.
                // "none" is always accepted, and otherwise a non-null activity must be checked.
                if (presenter.orientationProperties.canForceOrientation) {
                    if (forceOrientation == 3) {
                        orientationSupported = true;
                    } else if (activity != null) {
                        try {
                            PackageManager packageManager = activity.getPackageManager();
                            ActivityInfo activityInfo = packageManager.getActivityInfo(
                                    new ComponentName(activity, activity.getClass()), 0);
                            int screenOrientation = activityInfo.screenOrientation;
                            // If the manifest fixes an orientation, it must match the requested
                            // one after conversion to an activity constant.
                            if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                                orientationSupported = screenOrientation == OrientationUtils.toActivityOrientation(forceOrientation);
                            } else {
                                // the activity must handle orientation and screen size changes itself
                                int configChanges = activityInfo.configChanges;
                                orientationSupported = (configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0
                                        && (configChanges & ActivityInfo.CONFIG_SCREEN_SIZE) != 0;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // If the activity's own info cannot be found, the orientation is
                            // treated as unsupported and the command throws below.
                            orientationSupported = false;
                        }
                    }
                }
                if (!orientationSupported) {
                    throw new PromoBase("Can't force orientation to " + OrientationUtils.orientationName(forceOrientation));
                }
                // The settings are stored only after the support check passes. They take effect
                // immediately only when expanded (state 4) or interstitial; otherwise they wait
                // until EXPAND applies them.
                OrientationProperties orientationProperties = presenter.orientationProperties;
                orientationProperties.allowOrientationChange = allowOrientationChange;
                orientationProperties.forceOrientation = forceOrientation;
                if (StateHelper.isState(presenter.state, 4) || presenter.isInterstitial()) {
                    presenter.orientationProperties.apply(activity);
                }
                break;
            }
            case PLAY_VIDEO: {
                // The video uri is handed to whatever app handles a VIEW intent. The call is not
                // wrapped in a try, so a failure to start propagates.
                Uri videoUri = ParamParser.parseUri(parameters.get("uri"));
                MraidAdPresenter presenter = (MraidAdPresenter) host;
                Activity activity = ((RendererContext) presenter.rendererContext).getActivity();
                activity.startActivity(new Intent("android.intent.action.VIEW", videoUri));
                break;
            }
            // These commands are recognised but always rejected with CommandException.
            case STORE_PICTURE: throw new CommandException("Store picture not supported");
            case CREATE_CALENDAR_EVENT: throw new CommandException("Create calendar event not supported");
            case UNSPECIFIED:
                throw new NoSuchMethodException("Mraid command not specified");
            // Any other command type is accepted and does nothing.
            default: break;
        }
    }

}
