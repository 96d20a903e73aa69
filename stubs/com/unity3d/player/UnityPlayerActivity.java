/*
 * Unlike the engine's activity, which extends Activity, this one extends FelisFragmentActivity, so
 * that class's lifecycle code runs under every super call here.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixtenix.felis.activity.FelisFragmentActivity;

/**
 * Stand-in for the engine's player activity (the game engine is a host program and is not part of
 * this project). It creates the {@link UnityPlayer} stand-in as the content view, resumes and
 * pauses it with the activity, and passes key and touch events to it.
 */
public class UnityPlayerActivity extends FelisFragmentActivity {

    protected UnityPlayer mUnityPlayer;

    /** When set, subclasses keep the player paused while they hold it paused themselves. */
    protected boolean keepImmersive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
