/*
 * Backup definition for one file, optionally restored under another name. The constructor expands
 * the package placeholder in both names. createBackupHelper then picks a plain FileBackupHelper or
 * a RenameFileBackupHelper, depending on whether a new name was given.
 */
package com.ixtenix.funnetworks.backup;

import android.app.backup.BackupHelper;
import android.app.backup.FileBackupHelper;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JacksonInject;

/**
 * Part of backup subsystem.
 * Object for backing up and restoring regular files and also for renaming of those files.
 */
@Keep
class FileBackupObject extends BackupObject {
	private String renameTo;

	@JsonCreator
	public FileBackupObject(@JsonProperty("originName") @NonNull String originName,
	                        @JsonProperty("renameTo") String renameTo,
	                        @JacksonInject @NonNull Context context) {
		super(originName, context);
		// A missing renameTo stays null instead of going through interpolation, because calling
		// replace on null would throw.
		this.renameTo = renameTo == null ? null : interpolateString(renameTo, context);
	}

	@Override
	public BackupHelper createBackupHelper(@NonNull Context context) {
		// Null and empty renameTo both mean no rename here, although equals still tells them
		// apart.
		if (TextUtils.isEmpty(renameTo)) {
			return new FileBackupHelper(context, originName);
		}
		return new RenameFileBackupHelper(context, originName, renameTo);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FileBackupObject)) return false;
		if (!super.equals(o)) return false;

		FileBackupObject that = (FileBackupObject) o;

		return renameTo != null ? renameTo.equals(that.renameTo) : that.renameTo == null;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Mixes renameTo into the base hash with the usual 31 multiplier and uses 0 for null,
		// matching equals.
		result = 31 * result + (renameTo != null ? renameTo.hashCode() : 0);
		return result;
	}
}
