/*
 * Keeps one Android Dialog in a static field shared across the whole process.
 */
package app.util2;

import android.app.Dialog;

public class DialogHolder {
    public static Dialog dialog;
}
