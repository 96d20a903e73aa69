package com.google.androidgamesdk;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for androidx.games' GameActivity (not served by a registry here): the base activity of
 * a native game host. The app only subclasses it; nothing of the native host is rebuilt.
 */
public class GameActivity extends FragmentActivity {
}
