/*
 * A PlayerView subclass that holds an optional ExoPlayer with its thumbnail, listener and URL, and
 * reports how much of the video has played as a percentage.
 */
package com.ixtenix.promo.news.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.ui.PlayerView;

import app.news.NewsExtra;

import com.google.android.exoplayer2.ExoPlayer;

public class NewsVideoView extends PlayerView {

    public ExoPlayer player;

    public AppCompatImageView thumbnail;

    public NewsExtra playerListener;
    public String videoUrl;
    public boolean ended;

    public static final int DEFAULT_VALUE;
    public SharedPreferences preferences;

    static {
        DEFAULT_VALUE = 0;
    }

    public NewsVideoView(Context ctx, AttributeSet attrs)
    {
        super(ctx, attrs);
        ended = false;
    }

    /**
     * Percentage of playback; for example, position 15000 ms of 60000 ms gives 25.0. With no
     * player it returns 100 once ended is set and 0 otherwise. The float division gives Infinity
     * when the duration is 0, or NaN at position 0.
     */
    public float getPlayerCompleteRate() {
        if (player != null) {
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();
            return (1.0f*currentPosition / duration) * 100.0f;
        }
        else {
            if (ended) {
                return 1.0f * 100.0f;
            }
            else {
                return 0.0f;
            }
        }
    }

    public void setPlayWhenReady(final boolean playWhenReady) {
        // Does nothing while no player is attached.
        if (player != null) player.setPlayWhenReady(playWhenReady);
    }
}
