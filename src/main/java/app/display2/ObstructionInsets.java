/*
 * Holds four integer inset values and renders them as a log string or a JSON object; equality
 * compares all four fields.
 */
package app.display2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

public class ObstructionInsets {
    public int top = 0;
    public int bottom = 0;
    public int left = 0;
    public int right = 0;

    public ObstructionInsets() {
    }

    /**
     * The argument order is top, bottom, left, right, which differs from the left, right, top,
     * bottom order that toString prints.
     */
    public ObstructionInsets(int i, int i2, int i3, int i4) {
        this.top = i;
        this.bottom = i2;
        this.left = i3;
        this.right = i4;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ObstructionInsets)) {
            return false;
        }
        ObstructionInsets obstructionInsets = (ObstructionInsets) obj;
        return obstructionInsets.left == this.left && obstructionInsets.right == this.right && obstructionInsets.top == this.top && obstructionInsets.bottom == this.bottom;
    }

    @Override
    @NonNull
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the device locale; for example, new
        // ObstructionInsets(10, 20, 0, 0) prints left: 0, right: 0, top: 10, bottom: 20.
        return String.format(Locale.US, "DisplaySafeArea -> left: %d, right: %d, top: %d, bottom: %d", Integer.valueOf(this.left), Integer.valueOf(this.right), Integer.valueOf(this.top), Integer.valueOf(this.bottom));
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("top", this.top);
            jSONObject.put("bottom", this.bottom);
            jSONObject.put("left", this.left);
            jSONObject.put("right", this.right);
        } catch (JSONException e) {
            // A failure is logged and the object is returned as built so far, so callers may
            // receive fewer than four keys.
            AppLog.logError("DisplaySafeArea", "Failed creating display DisplaySafeArea JSON", e);
        }
        return jSONObject;
    }
}
