/*
 * Base of the backup definitions that Jackson reads from JSON. Each subtype makes the Android
 * BackupHelper for one file, and getKey gives the name that helper is registered under. The
 * constructor expands a package name placeholder in originName using an injected Context, so
 * equality, hashing and keys all use the expanded name.
 */
package com.ixtenix.funnetworks.backup;

import android.app.backup.BackupHelper;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JacksonInject;

/**
 * Part of backup subsystem.
 * Base class whose subclasses represent element for android backup system.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
@JsonSubTypes({
		// With wrapper-object typing, JSON such as {"localFile": {...}} selects FileBackupObject.
		@JsonSubTypes.Type(name = "localFile", value = FileBackupObject.class),
		@JsonSubTypes.Type(name = "sharedPreferences", value = PreferencesBackupObject.class)
})
@Keep
public abstract class BackupObject {
	private static final String KEY_POSTFIX = "_backupKey";

	public String originName;

	@JsonCreator
	public BackupObject(@JsonProperty("originName") @NonNull String originName,
	                    @JacksonInject @NonNull Context context) {
		this.originName = interpolateString(originName, context);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof BackupObject)) return false;

		BackupObject that = (BackupObject) o;

		return originName.equals(that.originName);
	}

	public abstract BackupHelper createBackupHelper(Context context);

	/**
	 * Key under which the backup helper of this object is registered.
	 *
	 * @return key based on {@link #originName}
	 */
	public String getKey() {
		// For example, originName "a.b_prefs" gives the key "a.b_prefs_backupKey".
		StringBuilder sb = new StringBuilder();
		sb.append(originName);
		sb.append(KEY_POSTFIX);
		return sb.toString();
	}

	@Override
	public int hashCode() {
		return originName.hashCode();
	}

	// Replaces every "${packageName}" with the Context's package name, so with package "a.b" the
	// value "${packageName}_prefs" becomes "a.b_prefs".
	public String interpolateString(@NonNull String target, @NonNull Context context) {
		return target.replace(
				"${packageName}", context.getPackageName()
		);
	}
}
