/*
 * Holds one required String argument, permission, for a system permission destination. fromBundle
 * rejects a bundle where it is missing or null, Builder requires it, and toBundle writes it back
 * under the same key.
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

public class SystemPermissionArgs implements NavArgs {
  /**
   * Holds the single entry permission, a non-null String once either construction path returns.
   */
  private final HashMap arguments = new HashMap();

  private SystemPermissionArgs() {
  }

  @SuppressWarnings("unchecked")
  private SystemPermissionArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SystemPermissionArgs fromBundle(@NonNull Bundle bundle) {
    SystemPermissionArgs __result = new SystemPermissionArgs();
    bundle.setClassLoader(SystemPermissionArgs.class.getClassLoader());
    if (bundle.containsKey("permission")) {
      String permission;
      permission = bundle.getString("permission");
      // Reached when the key exists but maps to null, since containsKey was true.
      if (permission == null) {
        throw new IllegalArgumentException("Argument \"permission\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("permission", permission);
    } else {
      // permission has no default, so its absence is an error and never an empty value.
      throw new IllegalArgumentException("Required argument \"permission\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPermission() {
    return (String) arguments.get("permission");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Calling fromBundle on this result yields the same permission.
    __result.putString("permission", (String) arguments.get("permission"));
    return __result;
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String permission) {
      if (permission == null) {
        throw new IllegalArgumentException("Argument \"permission\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permission", permission);
    }

    @NonNull
    public SystemPermissionArgs build() {
      // The constructor copies the map, so each build returns an independent instance.
      SystemPermissionArgs result = new SystemPermissionArgs(arguments);
      return result;
    }
  }
}
