/*
 * Mutable pair of an EditorInfo and a flag telling whether input is being restarted.
 */
package editor.input;

import android.view.inputmethod.EditorInfo;

public final class EditorInputState {
    public EditorInfo editorInfo;
    public boolean restarting;

    public EditorInputState(EditorInfo editorInfo, boolean restarting) {
        this.editorInfo = editorInfo;
        this.restarting = restarting;
    }
}
