/*
 * Process-wide player for a single UI sound effect. A lazily created singleton holds a SoundPool
 * limited to one stream. playSound only plays when the sound effects resource flag is on and the
 * user's soundEnabled preference is not false.
 */
package app.ixbenia;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.ixtenix.hank2.R;

public class SoundPlayer {
    public static SoundPlayer instance = null;
    public int soundId;
    /**
     * With a single stream, a new play stops any sound that is still playing.
     */
    public SoundPool soundPool = new SoundPool.Builder().setMaxStreams(1).build();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void playSound(Context context) {
        SharedPreferences sp;
        // A missing soundEnabled preference counts as enabled. Playback is at half volume on both
        // channels, with no loop and at normal rate.
        if (context.getResources().getBoolean(R.bool.enable_sound_effects) && ((sp = PreferenceManager.getDefaultSharedPreferences(context)) == null || sp.getBoolean("soundEnabled", true))) {
            this.soundPool.play(this.soundId, 0.5f, 0.5f, 0, 0, 1.0f);
        }
    }
}
