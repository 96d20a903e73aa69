/*
 * Builds a permission explanation dialog whose icon, text and buttons depend on the permission and
 * on one of three modes: before the system prompt, after a denial, or sending the user to
 * settings. All content is set once in the constructor from the permission_dialog layout. The
 * cancelled flag records whether the dialog closed through cancel() rather than through the
 * confirm button. show() resets that flag so each showing starts uncancelled, and
 * PermissionDismissListener reads it.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenix.hank2.R;

public class PermissionDialog extends Dialog {
    public static final int MODE_SYSTEM_DIALOG = 1;
    public static final int MODE_AFTER_DENY = 2;
    public static final int MODE_MANUAL_PERMISSION = 3;
    /**
     * UNSET matches no mode, so it gets the OK button, a hidden cancel button and, for most
     * permissions, no text.
     */
    public static final int UNSET = 0;
    public Permission permissionType;
    public int mode;
    /**
     * True only after cancel() has been called since the last show().
     */
    public boolean cancelled = false;

    public PermissionDialog(final Activity context, Permission permissionType, int mode) {
        super(context, android.R.style.Theme_Material_Light_Dialog);
        setOwnerActivity(context);
        this.permissionType = permissionType;
        this.mode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_dialog);

        int permissionIcon;
        // -1 means no resource; each case below sets a text only for the modes that have one.
        int permissionText = -1;
        switch (this.permissionType) {
            case MICROPHONE:
                permissionIcon = R.drawable.permission_icon_mic;
                // Microphone text follows the mode: before asking, after a denial or fix-me. Any
                // other mode leaves the text unset.
                switch (this.mode - 1) {
                    case 0:
                        permissionText = R.string.permission_text_mic;
                        break;
                    case 1:
                        permissionText = R.string.permission_after_deny_text_mic;
                        break;
                    case 2:
                        permissionText = R.string.permission_explanation_text_mic;
                        break;
                    default:
                        break;
                }
                break;
            case WRITE_EXTERNAL_STORAGE:
                permissionIcon = -1;
                permissionText = R.string.permission_text_share;
                // Storage, camera and Bluetooth have text only in settings mode; in any other mode
                // the explanation view is left unchanged.
                if (this.mode != MODE_MANUAL_PERMISSION) {
                    permissionText = -1;
                }
                break;
            case CAMERA:
                permissionIcon = -1;
                permissionText = R.string.permission_text_camera;
                if (this.mode != MODE_MANUAL_PERMISSION) {
                    permissionText = -1;
                }
                break;
            case BLUETOOTH_CONNECT:
                permissionIcon = -1;
                permissionText = R.string.permission_text_bluetooth_connect;
                if (this.mode != MODE_MANUAL_PERMISSION) {
                    permissionText = -1;
                }
                break;
            case NOTIFICATIONS:
                permissionIcon = R.drawable.permission_icon_notifications;
                // Notifications always get an icon but have text only in system-dialog mode.
                if (this.mode == MODE_SYSTEM_DIALOG) {
                    permissionText = R.string.permission_text_notifications;
                }
                break;
            // Keeps permissionIcon definitely assigned for the compiler; every current constant
            // has its own case.
            default:
                permissionIcon = -1;
                break;
        }

        final TextView explanation = (TextView) findViewById(R.id.textview_explanation_dialog_explanation);
        if (permissionText != -1) {
            explanation.setText(permissionText);
        }

        final ImageView image = (ImageView) findViewById(R.id.imageview_explanation_dialog_image);
        // The image is made visible only when there is an icon; otherwise its visibility is left
        // as the layout sets it.
        if (permissionIcon != -1) {
            image.setImageResource(permissionIcon);
            image.setVisibility(View.VISIBLE);
        }

        final Button confirmBtn = (Button) findViewById(R.id.o7_permission_confirmation_button);
        // Settings mode shows Settings and a working cancel button; other modes show OK and hide
        // the cancel button with INVISIBLE, which keeps its space.
        if (this.mode == MODE_MANUAL_PERMISSION) {
            confirmBtn.setText(R.string.settings);
        } else {
            confirmBtn.setText(R.string.ok);
        }
        // Confirm dismisses without setting cancelled, so the dismiss listener treats the close as
        // a confirmation.
        confirmBtn.setOnClickListener(v -> dismiss());

        final Button negBtn = (Button) findViewById(R.id.o7_permission_cancel_button);
        if (this.mode == MODE_MANUAL_PERMISSION) {
            negBtn.setOnClickListener(v -> cancel());
        } else {
            negBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void cancel() {
        // Set before super.cancel(), which also dismisses the dialog, so the dismiss listener
        // already sees true.
        this.cancelled = true;
        super.cancel();
    }

    @Override
    public void show() {
        // Clears the flag so a dialog shown again does not carry over an earlier cancel.
        this.cancelled = false;
        super.show();
    }
}
