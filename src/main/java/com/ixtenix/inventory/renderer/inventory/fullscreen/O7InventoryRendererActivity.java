/*
 * Shows a full-screen ad renderer inside its own Activity. onCreate reads a placement id from the
 * launching intent and looks up a RendererPair in the static RendererRegistry map. It finishes at
 * once if no pair is found; otherwise it mounts the session's view in a full-screen FrameLayout.
 * Back, pause and resume are forwarded to every adapter plugin of the session, and the container's
 * active content views are reset on pause and prepared again on resume. onResume saves the decor
 * view's system UI flags before forcing immersive mode, and onPause puts them back, so the two
 * calls work as a pair.
 */
package com.ixtenix.inventory.renderer.inventory.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ads.adapter.AdPlugin;
import ads.callback.AdEventListener;
import ads.content.AdContent2;
import ads.mediation.AdRenderer;
import ads.mediation.AdSession2;
import ad.stack.AdViewStack;

import fullscreen.RendererPair;
import fullscreen.RendererRegistry;

import java.util.HashMap;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class O7InventoryRendererActivity extends Activity
{
    public Logger logger;

    // Declared as AdRenderer, but every use casts it to AdSession2, so any other implementation in
    // the registry fails with ClassCastException.
    public AdRenderer renderer;
    public AdEventListener listener;

    // Decor view flags captured in onResume and restored in onPause; it stays -1 until the first
    // onResume.
    public int savedSystemUiVisibility;

    public O7InventoryRendererActivity()
    {
        logger = LoggerFactory.getLogger("O7InvRen");
        this.renderer = null;
        this.listener = null;
        this.savedSystemUiVisibility = -1;

    }

    // super.onBackPressed is never called, so the back key does not close the activity by itself;
    // only the plugins react to it.
    @Override
    public void onBackPressed()
    {
        if (this.renderer != null) {
            AdSession2 session = (AdSession2) this.renderer;
            for (AdPlugin plugin : session.adapters) {
                plugin.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later, content may draw into the display cutout along the short
                // edges, so the ad covers the whole screen.
                window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            final FrameLayout parentLayout = new FrameLayout(this);

            parentLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );

            // Immersive sticky mode hides the status and navigation bars and lets them come back
            // only briefly on a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            ;
            parentLayout.setSystemUiVisibility(uiOptions);

            parentLayout.setFitsSystemWindows(false);

            setContentView(parentLayout);

            final String placementId = getIntent().getStringExtra("intentPlacementIdExtraString");

            Objects.requireNonNull(RendererRegistry.logger);
            // Key lookup by placement id; a missing extra gives a null key, which only matches an
            // entry stored under null.
            final RendererPair pair = (RendererPair) ((HashMap) RendererRegistry.renderers).get(placementId);
            // With no registered pair there is nothing to show, so the activity closes and returns
            // before touching renderer or listener.
            if (pair == null) {
                Objects.requireNonNull(logger);
                finish();
                return;
            }

            this.renderer = pair.adRenderer;
            if (this.renderer == null) {
                throw new IllegalStateException("Inventory renderer not present");
            }

            this.listener = pair.placement;
            if (this.listener == null) {
                throw new IllegalStateException("Inventory renderer listener not present");
            }

            View view = ((AdSession2) this.renderer).getView(this);

            if (view != null) {
                // A View can have only one parent, and addView throws IllegalStateException if it
                // is still attached elsewhere, so it is detached first.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(view);
                }
                parentLayout.addView(view);
            } else {
                Objects.requireNonNull(logger);
            }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The session is destroyed together with the activity; only the listener reference is
        // cleared, and renderer keeps pointing at the destroyed session.
        if (this.renderer != null) {
            ((AdSession2) this.renderer).destroy();
        }

        this.listener = null;
    }

    @Override
    public void onPause()
    {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Restores the flags saved by onResume before the activity leaves the foreground.
        decorView.setSystemUiVisibility(this.savedSystemUiVisibility);

        super.onPause();

        if (this.renderer != null) {
            AdSession2 session = (AdSession2) renderer;
            for (AdPlugin plugin : session.adapters) {
                plugin.onPause();
            }
            for (AdContent2 content : ((AdViewStack) session.adContainer).activeViews) {
                content.reset();
            }
        }
    }


    @SuppressLint("InlinedApi")
    @Override
    public void onResume()
    {
        super.onResume();

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Captured before any immersive flags are added, so onPause restores the state from before
        // this activity changed it.
        this.savedSystemUiVisibility = decorView.getSystemUiVisibility();

        int uiOptions = this.savedSystemUiVisibility;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);


        if (this.renderer != null) {
            AdSession2 session = (AdSession2) renderer;
            for (AdPlugin plugin : session.adapters) {
                plugin.onResume();
            }
            for (AdContent2 content : ((AdViewStack) session.adContainer).activeViews) {
                // Each active content view is given this activity again, matching the reset done
                // in onPause.
                content.prepare(this);
            }
        }
    }


}
