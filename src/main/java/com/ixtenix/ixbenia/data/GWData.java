/*
 * Holds lists of promoted apps, offers and mini games plus a native ad id and an active mini game
 * name, with every accessor locked on the instance. checkItemsState refreshes each offer's
 * installed flag from the device and drops apps no longer installed; syncOffersAndApps then moves
 * offers flagged installed into the app list. isDataAvailable reports whether any content is held.
 */
package com.ixtenix.ixbenia.data;

import app.ixbenia.IxbeNiaUtils;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GWData {
    /**
     * Lists start empty, but the setters accept null, so each method that walks a list checks for
     * null first.
     */
    private List<GWAppData> gwAppDataList = new ArrayList<>();
    private List<GWOfferData> gwOfferDataList = new ArrayList<>();
    private List<GWMiniGame> gwMiniGamesList = new ArrayList<>();
    private String nativeAdId;
    private String activeMiniGame;

    public synchronized String getActiveMiniGame() {
        return activeMiniGame;
    }

    public synchronized void setActiveMiniGame(String activeMiniGame) {
        this.activeMiniGame = activeMiniGame;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes act on this object's data
     * directly.
     */
    public synchronized List<GWAppData> getGwAppDataList() {
        return gwAppDataList;
    }

    public synchronized void setGwAppDataList(List<GWAppData> gwAppDataList) {
        this.gwAppDataList = gwAppDataList;
    }

    public synchronized List<GWOfferData> getGwOfferDataList() {
        return gwOfferDataList;
    }

    public synchronized void setGwOfferDataList(List<GWOfferData> gwOfferDataList) {
        this.gwOfferDataList = gwOfferDataList;
    }

    public synchronized List<GWMiniGame> getGwMiniGamesList() {
        return gwMiniGamesList;
    }

    public synchronized void setGwMiniGamesList(List<GWMiniGame> gwMiniGamesList) {
        this.gwMiniGamesList = gwMiniGamesList;
    }

    public synchronized String getNativeAdId() {
        return nativeAdId;
    }

    public synchronized void setNativeAdId(String nativeAdId) {
        this.nativeAdId = nativeAdId;
    }

    /**
     * activeMiniGame is not counted: with all lists empty and nativeAdId null this is false
     * whatever activeMiniGame holds, while a non-null nativeAdId alone makes it true.
     */
    public synchronized boolean isDataAvailable() {
        return (gwMiniGamesList != null && gwMiniGamesList.size() > 0) || (gwOfferDataList != null && gwOfferDataList.size() > 0) ||
                (gwAppDataList != null && gwAppDataList.size() > 0) || (nativeAdId != null);
    }

    public synchronized void syncOffersAndApps() {
        // Collecting first keeps the offer list unchanged while the for-each loop walks it;
        // removeAll runs once the loop ends.
        List<GWOfferData> toMove = new ArrayList<>(1);
        if (gwOfferDataList != null && !gwOfferDataList.isEmpty()) {
            for (GWOfferData offerData : gwOfferDataList) {
                // Reads the flag set earlier by checkItemsState or the parser; this method does
                // not query the device itself.
                if (offerData.isInstalled()) {
                    toMove.add(offerData);
                }
            }
            gwOfferDataList.removeAll(toMove);
        }

        // Installed offers become entries of the app list
        if (gwAppDataList != null && !toMove.isEmpty()) {
            for (GWOfferData gwOfferData : toMove) {
                // Only app id, name and icon URL carry over; the new entry's other fields keep
                // whatever a new GWAppData starts with.
                GWAppData newGWAppData = new GWAppData();
                newGWAppData.setAppId(gwOfferData.getAppId());
                newGWAppData.setName(gwOfferData.getName());
                newGWAppData.setIconUrl(gwOfferData.getIconUrl());
                gwAppDataList.add(newGWAppData);
            }
        }
    }

    public synchronized List<GWAppData> checkItemsState(Context context) {
        if (gwOfferDataList != null && !gwOfferDataList.isEmpty()) {
            for (GWOfferData offerData : gwOfferDataList) {
                // Every offer is rechecked, so an offer uninstalled since the last check is
                // flagged false again and stays in the offer list.
                if (IxbeNiaUtils.isPackageInstalled(context, offerData.getAppId())) {
                    offerData.setInstalled(true);
                } else {
                    offerData.setInstalled(false);
                }
            }
        }

        // Apps that are no longer installed are removed and returned
        List<GWAppData> toRemove = new ArrayList<>(1);
        if (gwAppDataList != null) {
            for (GWAppData gwCrossPromAppData : gwAppDataList) {
                // Uninstalled apps are flagged false before removal, so the returned entries carry
                // the updated state.
                if (!IxbeNiaUtils.isPackageInstalled(context, gwCrossPromAppData.getAppId())) {
                    gwCrossPromAppData.setInstalled(false);
                    toRemove.add(gwCrossPromAppData);
                }
            }
            gwAppDataList.removeAll(toRemove);
        }
        // Empty when the app list is null or all its apps are still installed.
        return toRemove;
    }
}
