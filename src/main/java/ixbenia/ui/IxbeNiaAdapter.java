/*
 * Backs a RecyclerView of game-wall units, where each position indexes both unitItems and
 * unitConfigurations and is drawn as a native ad slot, a video offer, a banner or a row of icon
 * tiles. The constructor pairs icon units with rows built by IxbeNiaRowBuilder, decides whether
 * native ads may show, and creates one ExoPlayer that video holders share. getItemViewType picks a
 * holder type from the unit type and its slot plan, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it from gwData, baseDataList and SharedPreferences. Taps on
 * tiles go through openItem and claimReward, which open mini games, offers or the reward flow and
 * log analytics events.
 */
package ixbenia.ui;

import app.ixbenia.IxbeNiaUtils;
import app.ixbenia.ImpressionTracker;
import app.ixbenia.MaskTransformation;
import app.calrivo.IxbeNiaAdIdUpdater;
import app.calrivo.IxbeNiaPairCallback;
import app.core.services.AnalyticsHub;
import ixbenia.IxbeNiaHost;
import ixbenia.dialog.IxbeNiaNoInternetDialog;
import ixbenia.dialog.IxbeNiaRewardDialog;
import ixbenia.reward.RewardTimer;
import ixbenia.reward.RewardView;
import ixbenia.reward.ViewAttachListener;
import ixbenia.ui2.BannerViewHolder;
import ixbenia.ui2.BaseGameItemViewHolder;
import ixbenia.ui2.DoubleRowViewHolder;
import ixbenia.ui2.GameItemViewHolder;
import ixbenia.ui2.SingleRowViewHolder;
import ixbenia.ui2.TouchScaleListener;
import ixbenia.ui2.VideoOfferViewHolder;
import ixbenia.ui2.VideoStateListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import analytics.ClickEvent;
import app.ixbenia.SoundPlayer;
import app.videogallery.FelisVideoGallery;
import com.ixtenix.ixbenia.data.GWVideoGalleryData;
import ixbenia.events.IxbeNiaClickEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;
import com.ixtenix.felis.billing.api.Billing;
import com.ixtenix.felis.billing.api.BillingProxy;
import com.ixtenix.ixbenia.configuration.BannerConfiguration;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.configuration.IconConfiguration;
import com.ixtenix.ixbenia.configuration.IconItemConfiguration;
import com.ixtenix.ixbenia.configuration.UnitConfiguration;
import com.ixtenix.ixbenia.data.GWAppData;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWData;
import com.ixtenix.ixbenia.data.GWMiniGame;
import com.ixtenix.ixbenia.data.GWMiniGameRewardData;
import com.ixtenix.ixbenia.data.GWOfferData;
import com.ixtenix.ixbenia.data.GWReward;
import com.ixtenix.ixbenia.data.GWRewardData;
import com.ixtenix.ixbenia.ui.views.GWOutlineTextView;
import com.ixtenix.hank2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;

import com.google.android.exoplayer2.util.Util;

import ixbenia.IxbeNiaManager;
import ixbenia.events.ItemEvent;

import org.json.JSONObject;

/**
 * Implements IxbeNiaAdapterListener, and onCreateViewHolder passes this adapter to the icon-row
 * and video holders, so those holders can call back into it.
 */
public class IxbeNiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IxbeNiaAdapterListener {

    public Context context;

    public IxbeNiaRowBuilder rowBuilder;

    /**
     * One list of tiles per ICONS, BANNER or VIDEO unit, in unitConfigurations order. Banner and
     * video units hold an empty list, because their content is looked up when they are bound.
     */
    public ArrayList<ArrayList<GWBaseData>> unitItems;
    /**
     * Private copy of the constructor's list, searched by getBaseDataByAppId when a banner is
     * bound.
     */
    public ArrayList<GWBaseData> baseDataList;
    public ArrayList<UnitConfiguration> unitConfigurations;
    public IxbeNiaHost host;

    /**
     * Reward timer handed to every icon-row holder the adapter creates.
     */
    public RewardTimer rewardTimer;
    public final boolean isPortrait;
    /**
     * True only when the stored preference allows native ads and billing does not report a paid
     * user. getItemViewType reads it for every NATIVE_AD slot.
     */
    public boolean nativeAdAllowed;
    public GWData gwData;
    /**
     * Single player for the whole adapter. It is passed to every VideoOfferViewHolder and is given
     * a new media source each time a video unit is bound.
     */
    public ExoPlayer player;
    /**
     * Shared by the icon-row and video holders created in onCreateViewHolder.
     */
    public ImpressionTracker adHelper;
    /**
     * The video holder bound most recently. Each bind of view type 1 overwrites it.
     */
    public VideoOfferViewHolder videoViewHolder;
    /**
     * Created on the first showLoadingDialog call and then reused.
     */
    public IxbeNiaNoInternetDialog loadingDialog;

    public GWConfiguration gwConfiguration;
    /**
     * Created on the first successful claimReward and then reused, so repeated claims update one
     * dialog.
     */
    public IxbeNiaRewardDialog rewardDialog;
    /**
     * The listener currently registered on the player. It is kept so that a rebind can remove it
     * before adding a new one, leaving at most one listener added by this adapter.
     */
    private VideoStateListener videoStateListener;



    public IxbeNiaAdapter(Context context, GWConfiguration configuration, GWData data, IxbeNiaHost host, RewardTimer rewardCallbacks, ArrayList<GWBaseData> _baseDataList) {
        // Stable ids make RecyclerView key its views by getItemId, which here comes from the unit
        // configuration rather than the position.
        setHasStableIds(true);
        this.context = context;
        unitConfigurations = (ArrayList<UnitConfiguration>) configuration.getLayoutConfiguration().getUnitConfigurationsList();
        gwData = data;
        this.host = host;
        rewardTimer = rewardCallbacks;
        this.gwConfiguration = configuration;
        // A new ArrayList holds the same element objects, so changes made to the caller's list
        // later do not change this list.
        baseDataList = new ArrayList<>(_baseDataList);
        adHelper = new ImpressionTracker();
        isPortrait = context.getResources().getBoolean(R.bool.is_portrait);
        // Receives the caller's original list, not the copy, and produces the icon rows that the
        // loop below hands out to ICONS units.
        rowBuilder = new IxbeNiaRowBuilder(context, configuration, unitConfigurations, _baseDataList);
        // The stored flag defaults to true when it has never been written, so native ads are
        // allowed unless something has turned them off.
        SharedPreferences prefs = context.getSharedPreferences("o7gw_nativeadallowed", Context.MODE_PRIVATE);
        boolean nativeAdAllowed = prefs.getBoolean("nativeAdAllowed", true);
        // Only an allowed flag is checked against billing. For example, a stored true with a paid
        // user becomes false, and a stored false stays false whatever billing says.
        if (nativeAdAllowed) {
            Billing billing = BillingProxy.INSTANCE;
            boolean isPaidUser = false;
            // With no billing instance the user counts as unpaid, so ads stay allowed.
            if (billing != null) {
                isPaidUser = billing.isPaidUser();
            }
            nativeAdAllowed = !isPaidUser;
        }
        this.nativeAdAllowed = nativeAdAllowed;
        unitItems = new ArrayList<>();
        int iconRowCount = 0;
        for (int i = 0; i < unitConfigurations.size(); i++) {
            // Icon units take the built rows in order. Once the rows run out, further icon units
            // get an empty entry, so their indices stay aligned with unitConfigurations. Units of
            // any other type add nothing.
            if(unitConfigurations.get(i).getUnitType() == UnitConfiguration.UnitType.ICONS
                    && iconRowCount < rowBuilder.rows.size()) {
                //adding rows of icons
                unitItems.add(rowBuilder.rows.get(iconRowCount));
                iconRowCount++;
            }else if(unitConfigurations.get(i).getUnitType() == UnitConfiguration.UnitType.BANNER
                    || unitConfigurations.get(i).getUnitType() == UnitConfiguration.UnitType.VIDEO
                    || unitConfigurations.get(i).getUnitType() == UnitConfiguration.UnitType.ICONS){
                //adding empty spot for one banner or video view, or an icon unit without a row
                unitItems.add(new ArrayList<GWBaseData>());
            }

        }
        unitItems = unitItems;
        // The player is built after every other field is set. Binding and holder creation both use
        // it.
        player = new ExoPlayer.Builder(context).build();
    }

    /**
     * Linear search that returns the first item whose app id equals the argument, or null when
     * none matches. Every item in the list needs a non-null app id, because equals is called on
     * it.
     */
    public GWBaseData getBaseDataByAppId(String appId){
        for(GWBaseData item : baseDataList){
            if(item.getAppId().equals(appId))
                return item;
        }
        return null;
    }

    //returns the first video offer that hasn't reached its video cap; if all have, the caps are reset
    public final GWOfferData getVideoOffer(boolean removeVideoCaps) {
        for(int i=0; i < gwData.getGwOfferDataList().size(); i++) {
            GWOfferData offer = (GWOfferData) gwData.getGwOfferDataList().get(i);
            if (offer.getVideoUrl() != null && offer.getVideoUrl().length() > 0) {
                if (removeVideoCaps) {
                    return offer;
                } else {
                    Context context = this.context;
                    String appId = offer.getAppId();

                    SharedPreferences prefs =
                            context.getSharedPreferences("o7gw_videoimpcnt", Context.MODE_PRIVATE);
                    // The count store expires as a whole. If its timestamp is more than 86400000
                    // ms (24 hours) old, every key is cleared, so all counts fall to 0 for this
                    // offer and the ones after it.
                    if (prefs.contains("ts")) {
                        long previousTs = prefs.getLong("ts", 0);
                        long currentTs = System.currentTimeMillis();
                        if (currentTs - previousTs > 86400000) {
                            prefs.edit().clear().apply();
                        }
                    }

                    // An app id with no stored entry counts as 0 impressions, so the offer
                    // qualifies whenever its cap is above 0.
                    int currentCount = 0;
                    if (prefs.contains(appId)) {
                        currentCount = prefs.getInt(appId, 0);
                    }

                    if (currentCount < offer.getVideoCap()) {
                        return offer;
                    }
                }
            }
        }

        // Reached only when no offer is under its cap. The counts are wiped and the first offer
        // with a video URL is returned, or null when there is none.
        if (!removeVideoCaps) {
            SharedPreferences prefs = context.getSharedPreferences("o7gw_videoimpcnt",
                    Context.MODE_PRIVATE);
            prefs.edit().clear().apply();
            return getVideoOffer(true);
        } else {
            return null;
        }
    }

    /**
     * True once the current session number reaches the configured boarding session. For example,
     * with a configured value of 3, session 2 gives false and session 3 gives true. Both the
     * native ad and video bindings stay hidden until this is true.
     */
    public final boolean isBoardingVideoSessionReached() {
        return gwConfiguration.getBoardingVideoUnitSession() <=
                IxbeNiaUtils.getIxbeNiaSession(context);
    }

    /**
     * Both branches end with the dialog showing: an existing hidden dialog is shown, a missing one
     * is created first, and a dialog already showing is left alone.
     */
    public void showLoadingDialog(){
                                                          if (loadingDialog != null && !loadingDialog.isShowing()) {
                                                              loadingDialog.show();
                                                          } else
                                                              {
                                                                  if (loadingDialog == null) {
                                                                      loadingDialog = new IxbeNiaNoInternetDialog(context);
                                                                  }
            if (!loadingDialog.isShowing()) {

                loadingDialog.show();
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count follows unitItems, and every position is also used as an index into
        // unitConfigurations.
        return unitItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Because stable ids are on, this id has to stay the same for a unit across updates. It
        // depends entirely on the configuration's hashCode.
        return unitConfigurations.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // View types: 0 is a native ad slot, 1 is a video offer, 2 is a banner, 3 is an icon row,
        // and -1 is a video unit with no usable slot. onCreateViewHolder builds an icon-row holder
        // for both 3 and -1.
        switch (unitConfigurations.get(position).getUnitType()) {
            default:
                return 3;

            case BANNER:
                return 2;

            case VIDEO:
                List<UnitConfiguration.SlotPlan> slots = unitConfigurations.get(position).getSlotPlanList();
                // Slots are checked in order and the first usable one decides. A NATIVE_AD slot
                // that fails any check is skipped, so a plan of [NATIVE_AD, CP] with ads not yet
                // ready gives 1, and with everything ready gives 0.
                for (UnitConfiguration.SlotPlan slot: slots) {
                    // The checks short-circuit, so host is cast to IxbeNiaPlugin only when native
                    // ads are allowed and a native ad id exists. In that case host must be an
                    // IxbeNiaPlugin, or the cast throws.
                    if (slot == UnitConfiguration.SlotPlan.NATIVE_AD
                            && nativeAdAllowed
                            && gwData.getNativeAdId() != null && ((IxbeNiaPlugin) host).nativeAdsReady.get()) {
                        return 0;
                    } else if(slot == UnitConfiguration.SlotPlan.CP){
                        return 1;
                    }
                }
                break;

        }

        // Video unit without a usable slot
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The switch uses the holder's own view type, which onCreateViewHolder matched to the
        // holder class. That is why each case can cast the holder directly.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 0:
                GameItemViewHolder gameItemViewHolder = (GameItemViewHolder) holder;
                boolean adLoaded = false;
                if(isBoardingVideoSessionReached()) {
                    IxbeNiaHost ixbeNia = host;
                    // Maps the fixed role keys to this holder's views for the native inventory.
                    // Views that are null are left out instead of being added as null values.
                    HashMap views = new HashMap<>(8);
                    if (gameItemViewHolder.unitExternalContainer != null) {
                        views.put("NativeAdsContainerView", gameItemViewHolder.unitExternalContainer);
                    }
                    if (gameItemViewHolder.adMediaContainer != null) {
                        views.put("NativeAdsMediaView", gameItemViewHolder.adMediaContainer);
                    }
                    if (gameItemViewHolder.iconView != null) {
                        views.put("NativeAdsIconView", gameItemViewHolder.iconView);
                    }
                    if (gameItemViewHolder.titleView != null) {
                        views.put("NativeAdsTitleLabel", gameItemViewHolder.titleView);
                    }
                    if (gameItemViewHolder.descriptionView != null) {
                        views.put("NativeAdsDescriptionLabel", gameItemViewHolder.descriptionView);
                    }
                    if (gameItemViewHolder.offerButton != null) {
                        views.put("NativeAdsCtaButton", gameItemViewHolder.offerButton);
                    }
                    if (gameItemViewHolder.adChoicesContainer != null) {
                        views.put("NativeAdsAdChoicesView", gameItemViewHolder.adChoicesContainer);
                    }
                    if (gameItemViewHolder.adLabelView != null) {
                        views.put("NativeAdsAdFlagView", gameItemViewHolder.adLabelView);
                    }
                    new HashMap<>(1).put("NativeAdsIsPortrait",
                            IxbeNiaUtils.isPortrait(gameItemViewHolder.itemView.getContext()));
                    IxbeNiaPlugin plugin = (IxbeNiaPlugin) ixbeNia;
                    // The ad counts as loaded only when the plugin reports native ads ready at
                    // bind time. Otherwise the holder is hidden even if the session threshold is
                    // reached.
                    if (plugin.nativeAdsReady.get()) {
                        plugin.adManager.getNativeInventory().initialize(new IxbeNiaPairCallback(plugin),
                                adId -> {
                                    plugin.nativeAdsReady.set(false);
                                    return kotlin.Unit.INSTANCE;
                                }, new IxbeNiaAdIdUpdater(plugin), views);
                        adLoaded = true;
                    }
                }
                if (adLoaded) {
                    // Reads the call-to-action button's visibility as it is when initialize
                    // returns. A visible button is replaced by offerButtonCopy, which shows the
                    // same text with the blank button background and forwards its clicks to the
                    // hidden original through performClick.
                    if(gameItemViewHolder.offerButton.getVisibility() == View.VISIBLE) {
                        gameItemViewHolder.offerButtonCopy.setText(gameItemViewHolder.offerButton.getText());
                        gameItemViewHolder.offerButtonCopy.setIncludeFontPadding(
                                context.getResources().getBoolean(R.bool.button_font_padding));
                        gameItemViewHolder.offerButtonCopy.setBackground(
                                ContextCompat.getDrawable(context, R.drawable.gw_btn_blank));
                        gameItemViewHolder.offerButtonCopy.setOnClickListener(v -> gameItemViewHolder.offerButton.performClick());
                        gameItemViewHolder.offerButtonCopy.setVisibility(View.VISIBLE);
                        gameItemViewHolder.offerButton.setVisibility(View.GONE);
                    }
                    gameItemViewHolder.setVisible(true);
                } else{
                    gameItemViewHolder.setVisible(false);
                }
                break;

            case 1:
                // The field is updated before the visibility check, so it points at this holder
                // even when the video is hidden.
                videoViewHolder = (VideoOfferViewHolder) holder;
                UnitConfiguration unitConfiguration = unitConfigurations.get(position);
                GWOfferData offer = getVideoOffer(false);
                if (isBoardingVideoSessionReached()
                        && offer != null) {
                    offer.setUnitTypeStr("native");
                    // The unit id is built from the row index, so row 2 gives "vid_2". It is set
                    // on the offer object that getVideoOffer returned, before the holder receives
                    // it.
                    offer.setUnitId("vid_" + unitConfiguration.getRowIdx());
                    videoViewHolder.playerView.setPlayer(player);
                    VideoOfferViewHolder w = videoViewHolder;
                    w.itemView.setTag(w);
                    w.setData(offer);
                    w.titleText.setText(offer.getName());
                    w.actionButton.setBackground(ContextCompat.getDrawable(w.itemView.getContext(), R.drawable.gw_btn_blank));
                    Picasso.get().load(offer.getIconUrl()).placeholder(R.drawable.gw_placeholder_icon).into(w.videoIcon);
                    Picasso.get().load(offer.getCreativeUrl()).into(w.thumbnail);
                    // One listener instance is shared by the player view, the thumbnail, the
                    // action button and the icon, so a tap on any of them does the same thing for
                    // this offer.
                    VideoOfferViewHolder.OfferClickListener onClickListener = w.new OfferClickListener(offer);
                    w.playerView.setOnClickListener(onClickListener);
                    w.thumbnail.setOnClickListener(onClickListener);
                    w.actionButton.setOnClickListener(onClickListener);
                    w.videoIcon.setOnClickListener(onClickListener);
                    w.videoIcon.setClickable(true);
                    w.actionButton.setClickable(true);
                    // The sound preference defaults to true. A tap while it is true mutes the
                    // player and stores false, and a tap while it is false sets volume 0.8 and
                    // stores true. The button image follows the new state.
                    w.soundButton.setOnClickListener(v -> {
                        SharedPreferences soundPreferences = w.itemView.getContext()
                                .getSharedPreferences("NewsHelper.VideoNews", Context.MODE_PRIVATE);
                        if (soundPreferences.getBoolean("soundPreference", true)) {
                            w.player.setVolume(0f);
                            soundPreferences.edit().putBoolean("soundPreference", false).apply();
                            w.soundButton.setImageResource(R.drawable.gw_btn_sound_off);
                        } else {
                            w.player.setVolume(0.8f);
                            soundPreferences.edit().putBoolean("soundPreference", true).apply();
                            w.soundButton.setImageResource(R.drawable.gw_btn_sound_on);
                        }
                    });
                    // The previous listener is removed before a new one is added. Without this,
                    // each rebind would leave another listener on the shared player.
                    if (videoStateListener != null) {
                        w.player.removeListener(videoStateListener);
                    }
                    videoStateListener = new VideoStateListener(w, offer);
                    w.player.addListener(videoStateListener);
                    // Binding always starts the player at volume 0. Only the sound button changes
                    // the volume.
                    w.player.setVolume(0.0f);

                    Uri videoUri = Uri.parse(offer.getVideoUrl());
                    HlsMediaSource.Factory hlsMediaSoureceFactory =
                            new HlsMediaSource.Factory(new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ixbeNiaNewsPlayer")));
                    // Chunkless preparation is set on the factory before the media source is
                    // created, so it takes effect for this source.
                    hlsMediaSoureceFactory.setAllowChunklessPreparation(true);
                    MediaItem mediaItem = MediaItem.fromUri(videoUri);

                    // The second argument resets the playback position, so the new source starts
                    // from the beginning instead of the previous video's position.
                    player.setMediaSource(hlsMediaSoureceFactory.createMediaSource(mediaItem), true);

                    // Prepares with playWhenReady false, so the video buffers but does not start
                    // playing at bind time.
                    player.prepare();
                    player.setPlayWhenReady(false);
                    videoViewHolder.playerView.requestFocus();
                    videoViewHolder.setVisible(true);
                } else {
                    videoViewHolder.setVisible(false);
                }
                break;

            case 2:
                BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                // A BANNER unit must be a BannerConfiguration with at least one item, and its
                // first item must be an IconItemConfiguration. Its id selects the base data, the
                // banner drawable and the title fallback.
                BannerConfiguration bannerConfiguration = (BannerConfiguration) unitConfigurations.get(position);
                GWBaseData bannerBaseData = getBaseDataByAppId(((IconItemConfiguration) bannerConfiguration.getItems().get(0)).getId());
                // The banner is hidden when no base data has that app id, or when the data has a
                // null app id.
                if (bannerBaseData == null
                        || bannerBaseData.getAppId() == null) {
                    bannerHolder.setVisible(false);
                } else {
                    bannerBaseData.setUnitTypeStr("banner");
                    bannerBaseData.setUnitId(bannerConfiguration.getId());
                    bannerBaseData = getBaseDataByAppId(((IconItemConfiguration) bannerConfiguration.getItems().get(0)).getId());
                    IconItemConfiguration itemConfiguration = (IconItemConfiguration) bannerConfiguration.getItems().get(0);
                    bannerHolder.setData(bannerBaseData);
                    // Loads the drawable resource named "gw_banner_" followed by the item id, so
                    // id "x1" loads "gw_banner_x1", masked with the banner mask. The holder's
                    // context must be an Activity, or the cast throws.
                    Picasso.get().load(IxbeNiaUtils.getDrawableId("gw_banner_" + itemConfiguration.getId(), (Activity) bannerHolder.itemView.getContext())).transform(new MaskTransformation(bannerHolder.itemView.getContext(), R.drawable.icon_mask_banner)).into(bannerHolder.imageView);
                    // A non-empty configured title is used first. Otherwise the string resource
                    // "gw_banner_text_" plus the app id is used, and getIdentifier returns 0 when
                    // no such resource exists, which leaves the title as it was.
                    if(!((IconItemConfiguration) bannerConfiguration.getItems().get(0)).getTitle().isEmpty()){
                        bannerHolder.titleView.setText(itemConfiguration.getTitle());
                    }else{
                        int textId = bannerHolder.itemView.getContext().getResources().getIdentifier("gw_banner_text_" + bannerBaseData.getAppId(), "string", bannerHolder.itemView.getContext().getPackageName());
                        if(textId != 0)
                            bannerHolder.titleView.setText(bannerHolder.itemView.getContext().getResources().getString(textId));
                    }
                    GWBaseData bannerData = bannerBaseData;
                    // A click logs the event, increments the launch count, clears the fresh-load
                    // flag and opens the mini game. Banner data must therefore be a GWMiniGame, or
                    // the cast throws on click.
                    bannerHolder.itemView.setOnClickListener(v -> {
                        AnalyticsHub.INSTANCE.getAnalytics().logEvent(new ClickEvent(bannerData.getUnitTypeStr(), bannerData.getAppId(),
                                bannerData.getRowIdx(), bannerData.getColIdx(), bannerData.getType().getName(), bannerData.prepareItemConf()));
                        GWMiniGame miniGame = (GWMiniGame) bannerData;
                        IxbeNiaUtils.incrementLaunchCount(bannerHolder.itemView.getContext(), miniGame);
                        IxbeNiaUtils.setFreshLoad(bannerHolder.itemView.getContext(), false);
                        IxbeNiaManager.openMinigame(miniGame.getId());
                    });

                    bannerHolder.setVisible(true);
                }
                break;

            default:
                BaseGameItemViewHolder baseGameItemViewHolder = (BaseGameItemViewHolder) holder;
                if (!(unitConfigurations.get(position) instanceof IconConfiguration)) {
                    // A video unit without a usable slot shows an empty row.
                    baseGameItemViewHolder.clearItems();
                    break;
                }
                IconConfiguration iconConfiguration = (IconConfiguration) unitConfigurations.get(position);
                ArrayList<GWBaseData> viewsInHolder = unitItems.get(position);
                baseGameItemViewHolder.items = viewsInHolder;
                // A configured max_positions of -1 means the holder's category default applies.
                // For example, -1 with a category value of 4 gives 4, while a configured 5 gives
                // 5.
                int maxPositions = iconConfiguration.getMax_positions() != -1 ? iconConfiguration.getMax_positions() : baseGameItemViewHolder.config.getCategoryMaxPositions();

                // The row is cleared and every tile is inflated again on each bind. Each tile
                // therefore starts from its layout defaults, and any property a branch below does
                // not set keeps that default.
                baseGameItemViewHolder.clearItems();
                //inflating one layout per item
                for(int j = 0; j < viewsInHolder.size(); j++){

                    // Any GWRewardData gets the reward layout, but only data for which isReward is
                    // true gets the reward binding below. All other tiles take the regular branch.
                    View parent = baseGameItemViewHolder
                            .addItemView(viewsInHolder.get(j) instanceof GWRewardData
                                            ? baseGameItemViewHolder.inflater
                                            .inflate(R.layout.gw_holder_icon_reward,
                                                    (ViewGroup) baseGameItemViewHolder.itemView, false)
                                            : baseGameItemViewHolder.inflater
                                            .inflate(R.layout.gw_holder_icon,
                                                    (ViewGroup) baseGameItemViewHolder.itemView, false)
                                    , j, maxPositions);
                    GWBaseData iconItem_j = viewsInHolder.get(j);
                    if (iconItem_j instanceof GWRewardData && ((GWRewardData) iconItem_j).isReward()) {
                        ImageView icon = parent.findViewById(R.id.imageview_icon_image);
                        GWOutlineTextView button = parent.findViewById(R.id.otextview_icon_button);
                        TextView textReward = parent.findViewById(R.id.textview_reward_amount);
                        TextView textTimer = parent.findViewById(R.id.textview_reward_timer);
                        AppCompatImageView background = parent.findViewById(R.id.imageview_icon_background);

                        background.setBackground(ContextCompat.getDrawable(parent.getContext(),
                                R.drawable.gw_plate_basic));

                        // Both the touch scaling and the claim tap are attached to the whole tile
                        // view, not to a single child.
                        parent.setOnTouchListener(new TouchScaleListener(baseGameItemViewHolder, parent));
                        parent.setOnClickListener(v -> claimReward(baseGameItemViewHolder));

                        RewardTimer rewardTimer = baseGameItemViewHolder.imageCache;
                        RewardView rewardView = new RewardView(baseGameItemViewHolder.config, textReward, textTimer, icon, button);
                        // Throws right away if the holder has no reward timer, before any attach
                        // listener is registered.
                        Objects.requireNonNull(rewardTimer);

                        // The timer is given the reward view while the tile is attached to the
                        // window. The direct call below covers a tile that is already attached,
                        // because the listener only reacts to later attach events.
                        parent.addOnAttachStateChangeListener(new ViewAttachListener(rewardTimer, rewardView));
                        if (parent.isAttachedToWindow()) {
                            rewardTimer.setView(rewardView);
                        }
                    } else {
                        ImageView icon = parent.findViewById(R.id.imageview_icon_image);
                        TextView title = parent.findViewById(R.id.textview_icon_title);
                        AppCompatImageView buttonBg, badgeLeft, badgeRight, adBadgeEvent;
                        badgeRight = parent.findViewById(R.id.imageview_icon_badge_right);
                        badgeLeft = parent.findViewById(R.id.imageview_icon_badge_left);
                        adBadgeEvent = parent.findViewById(R.id.imageview_icon_event);

                        buttonBg = parent.findViewById(R.id.imageview_icon_background);

                        Button unlockLevelButton = parent.findViewById(R.id.button_event_unlock_level);
                        FrameLayout plateButton = parent.findViewById(R.id.framelayout_plate_button);
                        GWOutlineTextView plateButtonText = plateButton.findViewById(R.id.textview_plate_button);

                        // Apps and offers load their icon from a remote URL. Mini games use a
                        // local drawable named by their app id and keep the placeholder from the
                        // layout when no such drawable exists (id 0).
                        if ((iconItem_j instanceof GWAppData) || (iconItem_j instanceof GWOfferData)) {
                            Picasso.get().load(iconItem_j.getIconUrl()).transform(new MaskTransformation(baseGameItemViewHolder.itemView.getContext(), R.drawable.icon_mask)).placeholder(R.drawable.gw_placeholder_icon).into(icon);
                        } else if (iconItem_j instanceof GWMiniGame) {
                            int drawableId = IxbeNiaUtils.getDrawableId(iconItem_j.getAppId(), (Activity) baseGameItemViewHolder.itemView.getContext());
                            if (drawableId != 0) {
                                Picasso.get().load(drawableId).fit().transform(new MaskTransformation(baseGameItemViewHolder.itemView.getContext(), R.drawable.icon_mask)).placeholder(R.drawable.gw_placeholder_icon).into(icon);
                            }
                        }
                        // A saturation of 0 makes a grayscale filter. It is applied to the icon
                        // only for mini games that are locked behind a level.
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        buttonBg.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_plate_basic));
                        // A tile with no name is INVISIBLE, not GONE, so it still takes up its
                        // place in the row.
                        if (iconItem_j.getName() != null) {
                            title.setText(iconItem_j.getName());
                            parent.setVisibility(View.VISIBLE);
                        } else {
                            parent.setVisibility(View.INVISIBLE);
                        }

                        // The right badge starts visible only for items that are neither mini
                        // games nor apps. A mini game with a reward notification turns it back on
                        // below.
                        if ((iconItem_j instanceof GWMiniGame) || (iconItem_j instanceof GWAppData)) {
                            badgeRight.setVisibility(View.INVISIBLE);
                        } else {
                            badgeRight.setVisibility(View.VISIBLE);
                        }

                        //mini-games stuff
                        if (iconItem_j instanceof GWMiniGame) {
                            GWMiniGame miniGameData = (GWMiniGame) iconItem_j;
                            if (miniGameData.getMiniGameRewardData() != null) {
                                GWMiniGameRewardData rewardData = miniGameData.getMiniGameRewardData();

                                if (rewardData.isShowNotification()) {
                                    badgeRight.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_notification));
                                    badgeRight.setVisibility(View.VISIBLE);
                                }

                                if (rewardData.getUnlockLevel() > 0) {
                                    unlockLevelButton.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_heart_lock));
                                    unlockLevelButton.setVisibility(View.VISIBLE);
                                    unlockLevelButton.setText(String.format(rewardData.getUnlockLevel().toString(), Locale.getDefault()));
                                    icon.setColorFilter(new ColorMatrixColorFilter(matrix));
                                } else {
                                    icon.setColorFilter(null);
                                    unlockLevelButton.setVisibility(View.GONE);
                                }
                                // Plate button states for a mini game: points above 0 with no
                                // video gives a pink button showing the points and a diamond icon;
                                // an available video gives a green button; 0 points with no video
                                // hides the button. Any other combination keeps the layout's
                                // default.
                                if (rewardData.getPointsToUnlock() > 0
                                        && rewardData.getVideoState().equals(GWMiniGameRewardData.VideoState.UNAVAILABLE)) {
                                    plateButton.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_button_pink));
                                    plateButtonText.setText(String.format(rewardData.getPointsToUnlock().toString(), Locale.getDefault()));
                                    plateButtonText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_icon_diamond), null, null, null);
                                    plateButtonText.setOutlineColor(parent.getContext().getResources().getColor(R.color.gw_plate_button_text_stroke_color_currency));
                                    plateButton.setVisibility(View.VISIBLE);
                                    plateButtonText.setVisibility(View.VISIBLE);
                                }
                                if (rewardData.getVideoState().equals(GWMiniGameRewardData.VideoState.AVAILABLE)) {
                                    plateButton.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_button_green));
                                    plateButtonText.setOutlineColor(parent.getContext().getResources().getColor(R.color.gw_plate_button_text_stroke_color_ad));
                                    plateButton.setVisibility(View.VISIBLE);
                                    plateButtonText.setVisibility(View.VISIBLE);
                                }
                                if (rewardData.getPointsToUnlock() == 0
                                        && rewardData.getVideoState().equals(GWMiniGameRewardData.VideoState.UNAVAILABLE)) {
                                    plateButton.setVisibility(View.GONE);
                                    plateButtonText.setVisibility(View.GONE);
                                }
                            } else {
                                plateButton.setVisibility(View.GONE);
                                plateButtonText.setVisibility(View.GONE);
                            }
                        } else {
                            plateButton.setVisibility(View.GONE);
                            plateButtonText.setVisibility(View.GONE);
                        }

                        //event
                        if (iconItem_j instanceof GWMiniGame && ((GWMiniGame) iconItem_j).isEventGame()) {
                            buttonBg.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_plate_event));
                            title.setTextColor(parent.getContext().getResources().getColor(R.color.gw_text_event_color));
                            adBadgeEvent.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_badge_event));
                            adBadgeEvent.setVisibility(View.VISIBLE);
                        } else {
                            adBadgeEvent.setVisibility(View.INVISIBLE);
                        }

                        // For tiles that are not mini games, the right badge shows the download
                        // image, in its ad-marked form when the holder configuration asks for an
                        // ad label. Mini games keep whatever image was set above.
                        if (baseGameItemViewHolder.config.isShowAdLabel() && !(iconItem_j instanceof GWMiniGame))
                            badgeRight.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_download_button_ad));
                        else if (!(iconItem_j instanceof GWMiniGame))
                            badgeRight.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_download_button));



                        // The left badge is only touched when a badge type is set. With no badge
                        // type it keeps its layout default.
                        if (iconItem_j.getBadgeType() != null) {
                            if (iconItem_j.getBadgeType().equals(GWBaseData.BadgeType.NOTIFICATION)) {
                                badgeLeft.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.gw_badge_notification));
                                badgeLeft.setVisibility(View.VISIBLE);
                            } else
                                badgeLeft.setVisibility(View.GONE);
                        }

                        parent.setOnTouchListener(new TouchScaleListener(baseGameItemViewHolder, parent));
                        parent.setOnClickListener(v -> openItem(baseGameItemViewHolder, iconItem_j));
                    }
                }
                break;
        }
    }

    /**
     * A tap on a tile: a mini game opens (or the video gallery, for its tile); an app or an offer
     * is launched or opened in the store.
     */
    private static void openItem(BaseGameItemViewHolder baseGameItemViewHolder, GWBaseData gWBaseData) {
        // The tap sound plays first, even for items that match no branch below.
        SoundPlayer.getInstance().playSound(baseGameItemViewHolder.itemView.getContext());
        // Each branch requires both the item type and the runtime class to match. For example, a
        // CP item that is not a GWOfferData does nothing beyond the sound.
        if (gWBaseData.getType() == GWBaseData.ItemType.MINI_GAME && (gWBaseData instanceof GWMiniGame)) {
            if (gWBaseData instanceof GWVideoGalleryData) {
                // The video gallery tile opens the gallery without logging a click event or
                // counting a launch. The holder's context must be a FragmentActivity, or the cast
                // throws.
                FelisVideoGallery.open((FragmentActivity) baseGameItemViewHolder.itemView.getContext(), null,
                        "ixbenia", () -> kotlin.Unit.INSTANCE, completed -> kotlin.Unit.INSTANCE);
            } else {
                AnalyticsHub.INSTANCE.getAnalytics().logEvent(new IxbeNiaClickEvent(gWBaseData.getUnitTypeStr(), gWBaseData.getAppId(), gWBaseData.getRowIdx(), gWBaseData.getColIdx(), gWBaseData.getType().getName(), gWBaseData.prepareItemConf()));
                IxbeNiaUtils.incrementLaunchCount(baseGameItemViewHolder.itemView.getContext(), (GWMiniGame) gWBaseData);
                IxbeNiaUtils.setFreshLoad(baseGameItemViewHolder.itemView.getContext(), false);
                IxbeNiaManager.openMinigame(((GWMiniGame) gWBaseData).getId());
            }
        } else if (gWBaseData.getType() == GWBaseData.ItemType.CP && (gWBaseData instanceof GWOfferData)) {
            baseGameItemViewHolder.openOffer(gWBaseData, false);
        } else if (gWBaseData.getType() == GWBaseData.ItemType.APP && (gWBaseData instanceof GWAppData)) {
            baseGameItemViewHolder.openOffer(gWBaseData, false);
        }
    }

    /**
     * A tap on the reward tile while the reward is available: the claim time is stored, the
     * timer restarts, the engine gets the reward and the reward dialog shows the amount.
     */
    private void claimReward(BaseGameItemViewHolder baseGameItemViewHolder) {
        RewardTimer timer = baseGameItemViewHolder.imageCache;
        // A null availability is treated the same as false, so a tap before the timer has decided
        // does nothing.
        if (timer.rewardAvailable == null || !timer.rewardAvailable) {
            return;
        }
        long instantRewardClaimTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = timer.context.getSharedPreferences("o7gamewall", Context.MODE_PRIVATE);
        // commit writes the claim time synchronously, so the value is stored before the timer is
        // reconfigured on the next line.
        sharedPreferences.edit().putLong("rewardIcon", instantRewardClaimTime).commit();
        // The timer is reconfigured after the claim time is saved, so it reflects the claimed
        // state.
        timer.configure(timer.config);
        // The reward amount fills both amount arguments. Only a non-null JSON form is sent to the
        // engine, but the analytics event and the dialog still follow when it is null.
        GWReward reward = new GWReward(timer.config.getRewardAmount(), timer.config.getRewardAmount(),
                "reward", "reward", "reward", "", "gc");
        JSONObject rewardJson = reward.toJson();
        IxbeNiaPlugin plugin = (IxbeNiaPlugin) timer.plugin;
        if (rewardJson != null) {
            plugin.messenger.sendMessage("IxbeNiaPlugin", "OnInstantRewardClaim", rewardJson.toString());
        }
        AnalyticsHub.INSTANCE.getAnalytics().logEvent(new ItemEvent(timer.config.getRewardAmount()));
        // The dialog is created once and shown only when it is not already showing.
        if (rewardDialog == null) {
            rewardDialog = new IxbeNiaRewardDialog(context);
        }
        if (!rewardDialog.isShowing()) {
            rewardDialog.show();
        }
        // The dialog amount comes from the adapter's configuration, not the timer's, so an amount
        // of 50 shows "+ 50 ".
        rewardDialog.dialogText.setText("+ " + gwConfiguration.getRewardAmount() + " ");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // Covers view type 3 and the -1 returned for video units without a usable slot.
            // Portrait uses a single-row holder and landscape a double-row holder, both inflated
            // from the same icons layout.
            default:
                if(isPortrait) {
                    holder = new SingleRowViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.gw_holder_icons, parent, false), gwConfiguration, adHelper, this, rewardTimer);
                } else {
                    holder = new DoubleRowViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.gw_holder_icons, parent, false), gwConfiguration, adHelper, this, rewardTimer);
                }
                break;
            case 2:
                holder = new BannerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gw_holder_banner, parent, false));
                break;

            case 0:
                // The native ad holder receives the native ad id from gwData, which
                // getItemViewType already required to be non-null before returning 0.
                holder = new GameItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gw_holder_video_external, parent, false),
                        gwData.getNativeAdId(),
                        gwConfiguration);
                break;

            case 1:
                // The video holder gets the shared player and this adapter, so every video holder
                // plays through the one ExoPlayer the constructor created.
                holder = new VideoOfferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gw_holder_video, parent, false), gwConfiguration, adHelper, player, this);
                break;
        }
        return holder;
    }



}
