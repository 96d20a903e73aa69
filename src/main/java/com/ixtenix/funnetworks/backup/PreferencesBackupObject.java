/*
 * Backup definition for a shared preferences file with an optional list of keys. With no keys,
 * SharedPreferencesBackupHelper handles the whole file. With keys,
 * SharedPreferencesPartBackupHelper is given the file name, this object's key and the key list.
 */
package com.ixtenix.funnetworks.backup;

import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import androidx.annotation.Keep;

import java.util.Arrays;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JacksonInject;

/**
 * Part of backup subsystem.
 * Object for backing up and restoring Preferences file.
 */
@Keep
class PreferencesBackupObject extends BackupObject {
	private String[] preferenceKeys;

	@JsonCreator
	public PreferencesBackupObject(@JsonProperty("originName") String originName,
	                               @JsonProperty("preferenceKeys") String[] preferenceKeys,
	                               @JacksonInject Context context) {
		super(originName, context);
		this.preferenceKeys = preferenceKeys;
	}

	@Override
	public BackupHelper createBackupHelper(Context context) {
		// A null array and an empty array both select the whole-file helper.
		if (preferenceKeys == null || preferenceKeys.length == 0) {
			return new SharedPreferencesBackupHelper(context, originName.replace("${packageName}", context.getPackageName()));
		}
		return new SharedPreferencesPartBackupHelper(context,
				originName.replace("${packageName}", context.getPackageName()),
				getKey(),
				preferenceKeys);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PreferencesBackupObject)) return false;
		if (!super.equals(o)) return false;

		PreferencesBackupObject that = (PreferencesBackupObject) o;

		// Arrays.equals compares element by element, so two definitions with the same keys in the
		// same order are equal. Two definitions that both have null arrays are also equal.
		return Arrays.equals(preferenceKeys, that.preferenceKeys);
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Arrays.hashCode gives 0 for a null array, which keeps hashCode consistent with equals.
		result = 31 * result + Arrays.hashCode(preferenceKeys);
		return result;
	}
}
