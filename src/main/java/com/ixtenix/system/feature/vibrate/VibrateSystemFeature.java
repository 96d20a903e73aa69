/*
 * Vibrates the device at one of three strength levels, with support checks. The Vibrator is looked
 * up once and cached, from VibratorManager on API 31 and later or from the older service before
 * that. isSupported requires hardware and the VIBRATE permission. vibrate maps a level to an
 * amplitude, with level 0 cancelling.
 */
package com.ixtenix.system.feature.vibrate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import androidx.core.content.ContextCompat;

import app.util2.AppLog;

import com.ixtenix.system.feature.SystemFeature;

public class VibrateSystemFeature implements SystemFeature {
    /**
     * Indexed by level: 0xff / 3 is 85, so the levels are 85, 170 and 255. Entry 0 is never read
     * because level 0 cancels. Levels outside 0..3 throw ArrayIndexOutOfBoundsException.
     */
    public final static int AMPLITUDES[] = new int[]{
            0,
            /* Level 1 */ 0xff / 3,
            /* Level 2 */ 0xff - (0xff / 3),
            /* Level 3 */ 0xff
    };

    public final Context context;

    public Vibrator vibrator;

    public VibrateSystemFeature(final Context context) {
        this.context = context;
    }

    @SuppressLint("ObsoleteSdkInt")
    public final Vibrator getVibrator() {
        // Lazy lookup; a null result is not cached, so the lookup is tried again on the next call.
        if (vibrator == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vibratorManager = (VibratorManager)context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);

                vibrator = vibratorManager.getDefaultVibrator();
            } else {
                vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            }
        }

        return vibrator;
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public boolean isSupported() {
        final Vibrator vibrator = getVibrator();

        boolean vibratePermission = false;

        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                vibratePermission = context.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
            } else {
                vibratePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
            }
        }

        // All three must hold: a Vibrator service, actual vibration hardware, and a granted
        // VIBRATE permission.
        return vibrator != null && vibrator.hasVibrator() && vibratePermission;
    }

    public void vibrate(int level) {
        // Defaults to a 50 ms pulse.
        vibrate(level, 50);
    }

    @SuppressLint("MissingPermission")
    public void vibrate(int level, long duration) {
        final Vibrator vibrator = getVibrator();

        if (vibrator == null) {
            AppLog.warn("VibrateSystemFeature", "Unable to get vibrator system service");
            return;
        }

        if (level == 0) {
            vibrator.cancel();
            return;
        }

        int amplitude = AMPLITUDES[level];

        // Only API 26 and later take an amplitude; older devices vibrate at their fixed strength,
        // so levels 1 to 3 feel the same there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude));
        } else {
            vibrator.vibrate(duration);
        }
    }
}
