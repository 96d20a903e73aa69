/*
 * Turns the video player's events into the ad's tracking URL calls, listener callbacks and Open
 * Measurement (OM) reports. The constructor wires the collaborators and looks up the OM plugin.
 * onVideoEvent is the entry point: it first runs or schedules the timed actions built by
 * createEventRunnable, then handles the event itself. VIDEO_PLAY builds the OM session that the
 * quartile, pause, completion and close branches later report into. The flags sessionStarted and
 * pendingClose carry state between events and decide how VIDEO_CLOSED ends the session. The
 * tracker and videoAd fields must be assigned before events arrive, since the constructor does not
 * set them.
 */
package ads.renderer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.iab.omid.library.outfit7.adsession.AdEvents;
import com.iab.omid.library.outfit7.adsession.AdSession;
import com.iab.omid.library.outfit7.adsession.AdSessionConfiguration;
import com.iab.omid.library.outfit7.adsession.AdSessionContext;
import com.iab.omid.library.outfit7.adsession.CreativeType;
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.outfit7.adsession.ImpressionType;
import com.iab.omid.library.outfit7.adsession.Owner;
import com.iab.omid.library.outfit7.adsession.Partner;
import com.iab.omid.library.outfit7.adsession.VerificationScriptResource;
import com.iab.omid.library.outfit7.adsession.media.MediaEvents;

import ads.adapter.AbstractAdPlugin;
import ads.callback.AdCallback;
import ads.content.AdContent2;
import ads.core.AdHost;
import ads.core.DelayedActionQueue;
import ads.core.OverlayTimerKey;
import ads.vast2.TrackingEvent;
import ads.listener.ActivityListener;
import ads.listener.PresenterListener;
import ads.mediation.AdLifecycleListener;
import ads.mediation.AdListener2;
import ads.mediation.AdSession2;
import ads.video.VideoController;
import app.sizing.SizedCreative;
import omid.OmidAdPlugin;
import omid.OmidManager;
import omid.VerificationScript;
import ads.script.ScriptRunner;
import ads.plugin.PluginType;
import app.inventory5.StorageHelper;
import video.events.VideoCommand;
import video.events.VideoEvent;
import ads.webview.MraidOverlayController;
import uri.dispatch.UriDispatcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OmidVideoAdController implements AdListener2 {

	/**
	 * Supplies the click-through URL (text) and the VAST nodes scanned for verification scripts on
	 * VIDEO_PLAY.
	 */
	public SizedCreative videoAd;
	/**
	 * While this is null, onVideoEvent logs and returns, so no tracking, listener callback or OM
	 * report happens.
	 */
	public StorageHelper tracker;

	public final Logger logger = LoggerFactory.getLogger("O7InvRen");

	/**
	 * Set true at the end of the VIDEO_PLAY OM setup and cleared on completion and close; a plain
	 * VIDEO_CLOSED reports an OM skip only while it is true.
	 */
	public boolean sessionStarted = false;
	/**
	 * When true, VIDEO_CLOSED starts the overlay plugin instead of finishing the session and
	 * moving to the next view.
	 */
	public boolean pendingClose = false;

	public ActivityListener context;
	public AdCallback adViewHolder;
	public ScriptRunner viewTracker;
	public VideoController adConfig;
	public PresenterListener verificationParser;
	public AdListener2 listener;
	public AdLifecycleListener viewListener;
	public AdHost scheduler;
	/**
	 * Decides which close timer gets a runnable in createEventRunnable, and whether the
	 * click-enable timer may be skipped.
	 */
	public boolean trackingEnabled;
	public MraidOverlayController stateManager;
	public AdContent2 adView;
	public UriDispatcher urlOpener;
	public OmidAdPlugin omSession;

	public OmidVideoAdController(ActivityListener context, AdCallback adViewHolder, ScriptRunner viewTracker,
								 VideoController adConfig, PresenterListener verificationParser, AdListener2 listener,
								 AdLifecycleListener viewListener, AdHost scheduler, boolean trackingEnabled,
								 AdContent2 adView) {
		this.context = context;
		this.adViewHolder = adViewHolder;
		this.viewTracker = viewTracker;
		this.adConfig = adConfig;
		this.verificationParser = verificationParser;
		this.listener = listener;
		this.viewListener = viewListener;
		this.scheduler = scheduler;
		this.trackingEnabled = trackingEnabled;

		// Its shown flag gates the tracking in onShown and onClicked, and hasUrl decides whether
		// an overlay follows completion or a skip.
		stateManager = new MraidOverlayController(adViewHolder, scheduler);
		this.adView = adView;
		urlOpener = new UriDispatcher();
		// The cast needs adViewHolder to be an AbstractAdPlugin. Every OM step below is guarded by
		// a null check on omSession, so without the plugin only OM reporting is left out.
		omSession = (OmidAdPlugin) ((AbstractAdPlugin) adViewHolder).findPluginByType(PluginType.OM_PLUGIN);
	}

	/**
	 * Maps a timer key to the action it should trigger, wrapped by the scheduler together with the
	 * context; null means the caller logs the key as skipped and runs nothing.
	 */
	public final Runnable createEventRunnable(OverlayTimerKey event) {
		switch (event) {
			case ENABLE_CLICK_AFTER:
				// The click-enable action is dropped only when all three hold: tracking is
				// enabled, an overlay URL exists and the scheduler lists this key among its timing
				// keys.
				if (trackingEnabled && stateManager.hasUrl()
						&& ((DelayedActionQueue) scheduler).timingKeys.contains(OverlayTimerKey.ENABLE_CLICK_AFTER)) {
					return null;
				}
				// The action fires the START and CREATIVE_VIEW tracking through onShown, which
				// only sends them once the state manager is shown, then sends the enable-click
				// command to the creative's script.
				return ((DelayedActionQueue) scheduler).wrapAction(() -> {
					onShown();
					adView.evaluateJs("video://" + VideoCommand.ENABLE_CLICK.value);
				}, context);
			case SHOW_CLOSE_BUTTON_AFTER:
				// SHOW_CLOSE_BUTTON_AFTER and CLOSE_BUTTON_VISIBLE_DELAY are mutually exclusive by trackingEnabled: exactly
				// one of onClosed or onCompleted gets a runnable, never both.
				if (trackingEnabled) {
					return ((DelayedActionQueue) scheduler).wrapAction(() -> onClosed(), context);
				} else {
					return null;
				}
			case CLOSE_BUTTON_VISIBLE_DELAY:
				if (trackingEnabled) {
					return null;
				} else {
					return ((DelayedActionQueue) scheduler).wrapAction(() -> onCompleted(), context);
				}
			// Any other key yields no action, so its timer entries are only logged as skipped.
			default:
				return null;
		}
	}

	@Override
	public void onError(String error) {
		// Errors are only logged here; the VIDEO_ERROR branch reports errors through listener
		// instead.
		logger.debug("onError, shown: {}", stateManager.shown);
		logger.debug("Renderer error reported");
	}

	@Override
	public void onShown() {
		logger.debug("onShown, shown: {}", stateManager.shown);
		if (stateManager.shown) {
			tracker.runTasks(tracker.getUrls(TrackingEvent.START));
			tracker.runTasks(tracker.getUrls(TrackingEvent.CREATIVE_VIEW));
		}
	}

	@Override
	public void onClicked() {
		logger.debug("onClicked, shown: {}", stateManager.shown);
		if (stateManager.shown) {
			// Companion click trackers are sent only when shown, config and its sizeSpec are all
			// present; otherwise the click goes untracked here.
			if (tracker.config != null) {
				if (tracker.config.sizeSpec != null) {
					tracker.runTasks(tracker.config.sizeSpec.companionClickTrackings);
				}
			}
		}
	}

	@Override
	public void onClosed() {}

	@Override
	public void onCompleted() {}

	/**
	 * Handles one player event in a fixed order: timed actions on VIDEO_STARTED, then the
	 * text-bound actions, then the event's own branch.
	 */
	public void onVideoEvent(VideoEvent event) {
		logger.debug("onVideoEvent: {}", event);

		if (tracker == null) {
			logger.debug("Video tracker not found, unable to send event");
			return;
		}
		logger.debug("Sending video event {}", event);

		// Run or schedule the configured delayed actions once playback starts
		if (event == VideoEvent.VIDEO_STARTED) {
			// Example: with trackingEnabled true, no overlay URL and entries {ENABLE_CLICK_AFTER:
			// 0, SHOW_CLOSE_BUTTON_AFTER: 5}, the click action runs at once and the onClosed
			// action is passed to scheduleAfterSeconds with 5. Each VIDEO_STARTED walks the map
			// again.
			for (Map.Entry<OverlayTimerKey, Integer> entry : ((DelayedActionQueue) scheduler).timingMillis.entrySet()) {
				Integer delay = entry.getValue();
				Runnable runnable = createEventRunnable(entry.getKey());
				if (runnable == null) {
					logger.debug("Skipping video delayed event {}", entry.getKey());
					continue;
				}
				logger.debug("Running video delayed event {}", entry.getKey());
				// Zero or negative delays run synchronously on the calling thread before the
				// event's own branch.
				if (delay <= 0) {
					runnable.run();
				} else {
					((DelayedActionQueue) scheduler).scheduleAfterSeconds(delay, runnable);
				}
			}
		}
		// Run the actions that are bound to this event's value
		for (Map.Entry<OverlayTimerKey, String> entry : ((DelayedActionQueue) scheduler).timingText.entrySet()) {
			// Runs for every event, including VIDEO_STARTED. A runnable is built for each entry,
			// but it runs only when the entry's text equals the event's value.
			Runnable runnable = createEventRunnable(entry.getKey());
			if (runnable == null) {
				logger.debug("Skipping video delayed event {}", entry.getKey());
				continue;
			}
			String text = entry.getValue();
			logger.debug("Running video delayed event {}", entry.getKey());
			// A null text never matches, since equals is called on the event's value.
			if (event.value.equals(text)) {
				runnable.run();
			}
		}

		switch (event) {

		case VIDEO_STARTED:
			// Player start sends the fallback CREATIVE_VIEW URLs before the START URLs.
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.CREATIVE_VIEW));
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.START));
			break;
		case VIDEO_PRELOADED:
			// Preload is forwarded to the lifecycle listener as a start.
			viewListener.onStarted();
			break;
		case VIDEO_ERROR:
			// The error list is sent only when a config exists; the listener is told of the error
			// in every case.
			if (tracker.config != null) {
				tracker.runTasks(tracker.config.secondList);
			}
			listener.onError("VideoPlayer error");
			break;
        case VIDEO_FIRST_QUARTILE: {
			// Each quartile, pause and resume branch sends the HTTP fallback URLs first, then the
			// OM media event, but only when the manager is activated and VIDEO_PLAY created media
			// events. An IllegalStateException from OM is logged and the event handling continues.
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.FIRST_QUARTILE));
			if (omSession != null) {
				OmidManager manager = OmidManager.getInstance();
				MediaEvents mediaEvents = omSession.mediaEvents;
				if (manager.activated && mediaEvents != null) {
					manager.checkUiThread();
					try {
						mediaEvents.firstQuartile();
						manager.log.debug("OM first quartile reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM first quartile", e);
					}
				}
			}
            break;
		}
        case VIDEO_MIDPOINT: {
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.MIDPOINT));
			if (omSession != null) {
				OmidManager manager = OmidManager.getInstance();
				MediaEvents mediaEvents = omSession.mediaEvents;
				if (manager.activated && mediaEvents != null) {
					manager.checkUiThread();
					try {
						mediaEvents.midpoint();
						manager.log.debug("OM midpoint reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM midpoint", e);
					}
				}
			}
			break;
		}
        case VIDEO_THIRD_QUARTILE: {
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.THIRD_QUARTILE));
			if (omSession != null) {
				OmidManager manager = OmidManager.getInstance();
				MediaEvents mediaEvents = omSession.mediaEvents;
				if (manager.activated && mediaEvents != null) {
					manager.checkUiThread();
					try {
						mediaEvents.thirdQuartile();
						manager.log.debug("OM third quartile reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM third quartile", e);
					}
				}
			}
            break;
		}
		case VIDEO_COMPLETED: {
			// Clearing both flags here means a later VIDEO_CLOSED takes the plain close path and does
			// not report a skip for a video that finished.
			sessionStarted = false;
			pendingClose = false;
			// The listener hears of completion before the COMPLETE URLs and the OM completion are
			// sent.
			listener.onCompleted();
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.COMPLETE));
			if (omSession != null) {
				OmidManager manager = OmidManager.getInstance();
				MediaEvents mediaEvents = omSession.mediaEvents;
				if (manager.activated && mediaEvents != null) {
					manager.checkUiThread();
					try {
						mediaEvents.complete();
						manager.log.debug("OM completion reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM completion", e);
					}
				}
			}
			// With an overlay URL, the overlay plugin starts and OM measurement is re-pointed to
			// the owner's renderer view and its obstructions; the casts need the owner to be a
			// VastVideoPlugin.
			if (stateManager.hasUrl()) {
				stateManager.startPlugin();
				if (omSession != null) {
					omSession.registerAdView((View) ((VastVideoPlugin) stateManager.owner).getRenderer2(),
							((VastVideoPlugin) stateManager.owner).getRenderer2().getFriendlyObstructions());
				}
			}
			break;
		}
        case VIDEO_SHOWN: {
			listener.onShown();
			// Like the error and click branches, this skips the config list when there is no config.
			if (tracker.config != null) {
				tracker.runTasks(tracker.config.firstList);
			}
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.FULLSCREEN));
			if (omSession != null) {
				// Duration and volume are read from the creative metadata as it stands when
				// VIDEO_SHOWN arrives and passed to the OM start event.
				float duration = adView.getCreativeMetadataContext().duration;
				float volume = adView.getCreativeMetadataContext().volume;
				OmidManager manager = OmidManager.getInstance();
				MediaEvents mediaEvents = omSession.mediaEvents;
				if (manager.activated && mediaEvents != null) {
					manager.checkUiThread();
					try {
						mediaEvents.start(duration, volume);
						manager.log.debug("OM start reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM start", e);
					}
				}
			}
            break;
		}
        case VIDEO_CLOSED:
            // The pending path starts the overlay and reports a skip whenever the OM plugin
            // exists. It sends no CLOSE URLs and does not advance to the next view.
            if (pendingClose) {
				pendingClose = false;
				sessionStarted = false;
				stateManager.startPlugin();
				if (omSession != null) {
					omSession.reportSkipped();
					omSession.registerAdView((View) ((VastVideoPlugin) stateManager.owner).getRenderer2(),
							((VastVideoPlugin) stateManager.owner).getRenderer2().getFriendlyObstructions());
				}
			} else {
				if (omSession != null) {
					// A skip is only reported if VIDEO_PLAY had started a session; finishSession
					// is called either way before moving to the next view.
					if (sessionStarted) {
						omSession.reportSkipped();
					}
					omSession.finishSession();
				}
				// The plain path clears sessionStarted whether or not OM is present, sends the
				// CLOSE URLs and then moves the ad session to its next view.
				sessionStarted = false;
				tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.CLOSE));
				((AdSession2) ((VastVideoPlugin) adViewHolder).adContext).showNextView();
			}
			break;
        case VIDEO_PAUSED: {
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.PAUSE));
			if (omSession != null) {
				OmidManager manager = OmidManager.getInstance();
				MediaEvents mediaEvents = omSession.mediaEvents;
				if (manager.activated && mediaEvents != null) {
					manager.checkUiThread();
					try {
						mediaEvents.pause();
						manager.log.debug("OM pause reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM pause", e);
					}
				}
			}
			break;
		}
		case VIDEO_RESUMED: {
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.RESUME));
			if (omSession != null) {
				OmidManager manager = OmidManager.getInstance();
				MediaEvents mediaEvents = omSession.mediaEvents;
				if (manager.activated && mediaEvents != null) {
					manager.checkUiThread();
					try {
						mediaEvents.resume();
						manager.log.debug("OM resume reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM resume", e);
					}
				}
			}
			break;
		}
        case VIDEO_SKIPPED:
			// Without an overlay URL a skip moves straight to the next view, without CLOSE URLs or
			// finishing the OM session; with one, nothing happens in this branch.
			if (!stateManager.hasUrl()) {
				((AdSession2) ((VastVideoPlugin) adViewHolder).adContext).showNextView();
			}
            break;
        case VIDEO_CLICKED: {
			// An empty or null click URL returns, so no click tracking, listener callback or OM
			// click is sent.
			String url = videoAd.text;
			if (TextUtils.isEmpty(url)) {
				logger.debug("Click url is empty, unable to open it");
				return;
			}

			Uri uri;
			try {
				uri = Uri.parse(url);
			} catch (Exception e) {
				logger.debug(e.getMessage());
				// A parse failure also skips all click tracking and notifications.
				break;
			}

			boolean shouldOpen = true;

			// When the scheduler's config is enabled, an external ACTION_VIEW activity is tried
			// first.
			if (((DelayedActionQueue) scheduler).config.enabled) {
				// Open the click URL in an external activity; fall back to the URL dispatcher if that fails.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				Activity ownerActivity = ((AdSession2) context).getActivity();
				try {
					ownerActivity.startActivity(intent);
					// Only cleared after startActivity returns, so any exception leaves the
					// dispatcher as the fallback.
					shouldOpen = false;
				} catch (Exception e) {
					logger.debug("Exception launching clickthrough URL {}", url);
					// just let shouldOpen handle it
				}
			}
			// Used when the config is disabled or the activity launch threw.
			if (shouldOpen) {
				urlOpener.handle(uri.toString(), ((AdSession2) context).getActivity(),
						null);
			}

			// Click trackers, the listener and the OM click are sent whichever path opened the
			// URL.
			if (tracker.config != null) {
				tracker.runTasks(tracker.config.thirdList);
			}

			listener.onClicked();
			if (omSession != null) {
				omSession.reportClick();
			}
            break;
		}
        case VIDEO_UNMUTED:
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.UNMUTE));
			if (omSession != null) {
				// Mute and unmute both report the volume currently in the creative metadata, not a
				// fixed value.
				omSession.reportVolumeChange(adView.getCreativeMetadataContext().volume);
			}
            break;
		case VIDEO_MUTED:
			tracker.runTasks(tracker.getFallbackUrls(TrackingEvent.MUTE));
			if (omSession != null) {
				omSession.reportVolumeChange(adView.getCreativeMetadataContext().volume);
			}
			break;
        case VIDEO_PLAY:
			// Without the OM plugin or an ad view, no session is built and sessionStarted stays
			// false, so a later plain close reports no skip.
			if (omSession != null && adView != null) {
				View view = adView.getAdView();
				Map<View, FriendlyObstructionPurpose> friendlyObstructions = adView.getFriendlyObstructions();

				// Collect the verification scripts from the AdVerifications extension
				OmidManager manager = OmidManager.getInstance();
				// Expected shape: a node with a child whose type attribute is AdVerifications,
				// then the node's children, their children, and under those the Verification
				// elements holding JavaScriptResource and VerificationParameters.
				List<Node> verificationNodes = videoAd.nodes;
				List<VerificationScript> scripts = new ArrayList<>();
				if (verificationNodes != null) {
					for (Node node : verificationNodes) {
						NodeList children = node.getChildNodes();
						for (int childIndex = 0; childIndex < children.getLength(); childIndex++) {
							NamedNodeMap attributes = children.item(childIndex).getAttributes();
							if (attributes != null && attributes.getNamedItem("type") != null
									&& attributes.getNamedItem("type").getNodeValue().equals("AdVerifications")) {
								// The walk restarts from the node's own children, not from the
								// matched child.
								NodeList extensions = node.getChildNodes();
								for (int extensionIndex = 0; extensionIndex < extensions.getLength(); extensionIndex++) {
									NodeList extensionChildren = extensions.item(extensionIndex).getChildNodes();
									for (int groupIndex = 0; groupIndex < extensionChildren.getLength(); groupIndex++) {
										NodeList verifications = extensionChildren.item(groupIndex).getChildNodes();
										for (int verificationIndex = 0; verificationIndex < verifications.getLength(); verificationIndex++) {
											Node verification = verifications.item(verificationIndex);
											VerificationScript script = null;
											// Only elements named Verification yield a script;
											// text nodes and other elements are passed over.
											if (verification != null && verification.getNodeName().equals("Verification")) {
												NamedNodeMap verificationAttributes = verification.getAttributes();
												String vendor = verificationAttributes != null
														&& verificationAttributes.getNamedItem("vendor") != null
														? verificationAttributes.getNamedItem("vendor").getNodeValue() : null;
												NodeList resources = verification.getChildNodes();
												URL scriptUrl = null;
												String parameters = null;
												for (int resourceIndex = 0; resourceIndex < resources.getLength(); resourceIndex++) {
													Node resource = resources.item(resourceIndex);
													if (resource.getNodeName().equals("JavaScriptResource")) {
														try {
															// A malformed URL is logged and leaves scriptUrl
															// null; if several resources appear, the last one
															// read wins.
															scriptUrl = new URL(manager.getNodeText(resource));
														} catch (MalformedURLException e) {
															manager.log.debug("Invalid verification script URL", e);
														}
													} else if (resource.getNodeName().equals("VerificationParameters")) {
														parameters = manager.getNodeText(resource);
													}
												}
												// A script is added even when vendor, URL or
												// parameters are null.
												script = new VerificationScript(vendor, scriptUrl, parameters);
											}
											if (script != null) {
												scripts.add(script);
											}
										}
									}
								}
							}
						}
					}
				}

				manager = OmidManager.getInstance();
				AdSession session = null;
				// When the manager is not activated, session stays null and is still stored below.
				if (manager.activated) {
					manager.log.debug("Creating OM ad session");
					manager.checkUiThread();
					try {
						AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
								CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
						List<VerificationScriptResource> scriptResources = manager.createScriptResources(scripts);
						Partner partner = manager.partner;
						String omidJs = manager.scriptContent;
						AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(partner, omidJs,
								scriptResources, null, null);
						session = AdSession.createAdSession(configuration, sessionContext);
						session.registerAdView(view);
						// Each obstruction is added on its own, so a rejected one is logged
						// without dropping the session.
						for (Map.Entry<View, FriendlyObstructionPurpose> entry : friendlyObstructions.entrySet()) {
							try {
								session.addFriendlyObstruction(entry.getKey(), entry.getValue(), null);
							} catch (IllegalArgumentException e) {
								manager.log.debug("Unable to add friendly obstruction", e);
							}
						}
						manager.log.debug("OM ad session created");
					} catch (IllegalArgumentException | IllegalStateException e) {
						manager.log.debug("Unable to create OM ad session");
						manager.log.debug("OM ad session error", e);
						session = null;
					}
				}
				// Overwrites any earlier session, with null when creation failed or OM is
				// inactive.
				omSession.adSession = session;

				manager = OmidManager.getInstance();
				AdSession adSession = omSession.adSession;
				AdEvents adEvents = null;
				// Ad events can only be built on an existing session; with none, adEvents stays
				// null and the impression and loaded reports below are skipped.
				if (manager.activated && adSession != null) {
					manager.log.debug("Creating OM ad events");
					manager.checkUiThread();
					try {
						adEvents = AdEvents.createAdEvents(adSession);
					} catch (IllegalArgumentException | IllegalStateException e) {
						manager.log.debug("Unable to create OM ad events", e);
						adEvents = null;
					}
				}
				omSession.adEvents = adEvents;

				manager = OmidManager.getInstance();
				adSession = omSession.adSession;
				MediaEvents mediaEvents = null;
				if (manager.activated && adSession != null) {
					manager.log.debug("Creating OM media events");
					manager.checkUiThread();
					try {
						mediaEvents = MediaEvents.createMediaEvents(adSession);
					} catch (IllegalArgumentException | IllegalStateException e) {
						manager.log.debug("Unable to create OM media events", e);
						mediaEvents = null;
					}
				}
				omSession.mediaEvents = mediaEvents;

				// Started only after both event objects exist, since the OM SDK requires them to
				// be created before the session starts.
				omSession.startAdSession();

				manager = OmidManager.getInstance();
				AdEvents impressionEvents = omSession.adEvents;
				if (manager.activated && impressionEvents != null) {
					manager.checkUiThread();
					try {
						// The impression is reported before the loaded event.
						impressionEvents.impressionOccurred();
						manager.log.debug("OM impression reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM impression", e);
					}
				}

				manager = OmidManager.getInstance();
				AdEvents loadedEvents = omSession.adEvents;
				if (manager.activated && loadedEvents != null) {
					manager.checkUiThread();
					try {
						loadedEvents.loaded();
						manager.log.debug("OM loaded reported");
					} catch (IllegalStateException e) {
						manager.log.debug("Unable to report OM loaded", e);
					}
				}
				// Set even if session creation failed, so a later plain close still calls
				// reportSkipped on the plugin.
				sessionStarted = true;
			}
			break;
        default:
            break;
	}

	}
}
