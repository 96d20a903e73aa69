package com.ixtenix.funnetworks.backup;

import android.app.backup.BackupDataInputStream;
import android.app.backup.FileBackupHelper;
import android.content.Context;

import java.io.File;

import app.util2.AppLog;

/**
 * Part of backup subsystem.
 * Fully functional extension of FileBackupHelper class with addition of renaming functionality.
 */
public class RenameFileBackupHelper extends FileBackupHelper {
	public String originName;
	public String newName;
	public Context context;

	public RenameFileBackupHelper(Context context, String originName, String newName) {
		super(context, originName);
		this.context = context;
		this.originName = originName;
		this.newName = newName;
	}

	/**
	 * Restores the file and then renames it to the new name.
	 */
	@Override
	public void restoreEntity(BackupDataInputStream data) {
		// The file is first restored under originName, then moved; both names resolve inside
		// getFilesDir().
		super.restoreEntity(data);
		File originalFile = new File(context.getFilesDir(), originName);
		File renamedFile = new File(context.getFilesDir(), newName);

		// If the restore produced no file, nothing is renamed.
		if (originalFile.exists()) {
			// Success also requires the old file gone and the new one present. On failure the data
			// stays under originName and is only logged.
			if (originalFile.renameTo(renamedFile) && !originalFile.exists() && renamedFile.exists()) {
				AppLog.notice("RenameFileBackupHelper", "File '%s' renamed to '%s' successfully", originName, newName);
			} else {
				AppLog.notice("RenameFileBackupHelper", "Unable to rename file '%s' to '%s'", originName, newName);
			}
		}
	}
}
