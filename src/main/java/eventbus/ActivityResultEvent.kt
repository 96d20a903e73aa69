package eventbus

import android.content.Intent

/**
 * An activity result as the activity received it, fired on the event bus under id -9.
 */
data class ActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)
