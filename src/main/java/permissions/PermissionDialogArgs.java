/*
 * Holds the arguments of a permission dialog destination in a raw HashMap keyed by argument name.
 * fromBundle reads them from a navigation Bundle: it puts 0 for a missing icon or button text, and
 * it rejects a text that is missing or null. Builder fills the same map in code and needs text up
 * front. The getters and toBundle cast the map entries back to int and String.
 */
package permissions;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;

public class PermissionDialogArgs implements NavArgs {
  /**
   * Values are boxed Integers for icon and the two button texts, and a String for text; fromBundle
   * always stores all four keys.
   */
  private final HashMap arguments = new HashMap();

  private PermissionDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  private PermissionDialogArgs(HashMap argumentsMap) {
    // putAll copies the builder's entries, so setter calls made on the Builder after build never
    // reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PermissionDialogArgs fromBundle(@NonNull Bundle bundle) {
    PermissionDialogArgs __result = new PermissionDialogArgs();
    bundle.setClassLoader(PermissionDialogArgs.class.getClassLoader());
    if (bundle.containsKey("icon")) {
      int icon;
      icon = bundle.getInt("icon");
      __result.arguments.put("icon", icon);
    } else {
      // The explicit 0 keeps the key present, so getIcon and toBundle always find a value to
      // unbox.
      __result.arguments.put("icon", 0);
    }
    if (bundle.containsKey("text")) {
      String text;
      text = bundle.getString("text");
      // containsKey has already passed, so null here means the key was stored with a null value.
      if (text == null) {
        throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("text", text);
    } else {
      // text has no default, so a bundle without it fails here and never yields args whose getText
      // would return null.
      throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("positiveButtonText")) {
      int positiveButtonText;
      positiveButtonText = bundle.getInt("positiveButtonText");
      __result.arguments.put("positiveButtonText", positiveButtonText);
    } else {
      __result.arguments.put("positiveButtonText", 0);
    }
    if (bundle.containsKey("cancelButtonText")) {
      int cancelButtonText;
      cancelButtonText = bundle.getInt("cancelButtonText");
      __result.arguments.put("cancelButtonText", cancelButtonText);
    } else {
      __result.arguments.put("cancelButtonText", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getIcon() {
    return (int) arguments.get("icon");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getText() {
    return (String) arguments.get("text");
  }

  @SuppressWarnings("unchecked")
  public int getPositiveButtonText() {
    return (int) arguments.get("positiveButtonText");
  }

  @SuppressWarnings("unchecked")
  public int getCancelButtonText() {
    return (int) arguments.get("cancelButtonText");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // All four keys are written, the defaulted zeros included, so fromBundle on this bundle takes
    // the containsKey branch for each one and reads back the same values.
    __result.putInt("icon", (int) arguments.get("icon"));
    __result.putString("text", (String) arguments.get("text"));
    __result.putInt("positiveButtonText", (int) arguments.get("positiveButtonText"));
    __result.putInt("cancelButtonText", (int) arguments.get("cancelButtonText"));
    return __result;
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String text) {
      // The annotation is not enforced at run time, so a Java caller can still pass null and the
      // check is made here.
      if (text == null) {
        throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("text", text);
    }

    @NonNull
    public PermissionDialogArgs build() {
      PermissionDialogArgs result = new PermissionDialogArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIcon(int icon) {
      this.arguments.put("icon", icon);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPositiveButtonText(int positiveButtonText) {
      this.arguments.put("positiveButtonText", positiveButtonText);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCancelButtonText(int cancelButtonText) {
      this.arguments.put("cancelButtonText", cancelButtonText);
      return this;
    }
  }
}
