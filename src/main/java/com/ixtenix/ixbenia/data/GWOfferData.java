/*
 * Holds one cross-promotion offer tile: the urls it opens, reports and plays, its video reward and
 * cap, and a signature and payload carried with it. getType reports CP, matching the "cp" string
 * of ItemType. Every field is a plain value read back unchanged; the class does no loading,
 * signing or checking.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;

/**
 * A cross-promotion offer (the "o" list of the wall configuration).
 */
@Keep
public class GWOfferData extends GWBaseData {
    private String actionUrl;
    private String clickUrl;
    private String impUrl;
    private String videoUrl;
    private String creativeUrl;
    /**
     * The reward is kept as a string, not a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String videoReward;
    /**
     * Defaults to 0 when the setter is never called.
     */
    private int videoCap;
    /**
     * Stored and returned as given; nothing here checks it against the payload.
     */
    private String signature;
    private String payload;

    @Override
    public ItemType getType() {
        return ItemType.CP;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }

    public String getVideoReward() {
        return videoReward;
    }

    public void setVideoReward(String videoReward) {
        this.videoReward = videoReward;
    }

    public int getVideoCap() {
        return videoCap;
    }

    public void setVideoCap(int videoCap) {
        this.videoCap = videoCap;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
