/*
 * Android backup agent whose helpers come from JSON files in the app's assets. onCreate lists the
 * backup asset folder, parses each file ending in _backup.json into a BackupObject with a shared
 * Jackson mapper, and registers one helper per object under its key. onBackup and onRestore log
 * and then defer to BackupAgentHelper, which hands each registered helper its own part of the
 * data.
 */
package com.ixtenix.funnetworks.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.annotate.JsonTypeInfo;

import org.codehaus.jackson.map.InjectableValues;
import org.codehaus.jackson.map.ObjectMapper;

import org.codehaus.jackson.map.jsontype.TypeResolverBuilder;

import app.util2.AppLog;

/**
 * The TalkingBackupAgent handles backing up the {@link android.content.SharedPreferences} as well as other configured files.
 */

public class TalkingBackupAgent extends BackupAgentHelper {

	/**
	 * Shared by every agent instance. The static block configures it once per class load, and
	 * onCreate replaces its injectable values each time it runs.
	 */
	public static ObjectMapper objectMapper;

	static {
		objectMapper = new ObjectMapper();
		// Lets Jackson use fields of any visibility, such as the private renameTo, without needing
		// getters or setters.
		objectMapper.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);

		// Type information is written as the full class name, wrapped in an array.
		TypeResolverBuilder<?> typeResolver = new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.NON_FINAL);
		typeResolver = typeResolver.init(JsonTypeInfo.Id.CLASS, null);
		typeResolver = typeResolver.inclusion(JsonTypeInfo.As.WRAPPER_ARRAY);
		objectMapper.setDefaultTyping(typeResolver);
	}

	/**
	 * @see android.app.backup.BackupAgent#onCreate()
	 */
	@Override
	public void onCreate() {
		AppLog.verbose("TalkingBackupAgent", "Initializing backup helpers");
		// Registers the application Context so the @JacksonInject constructor parameters of the
		// backup objects receive it during parsing.
		InjectableValues.Std injectableValues = new InjectableValues.Std();
		injectableValues.addValue(Context.class, getApplicationContext());
		objectMapper.setInjectableValues(injectableValues);

		List<BackupObject> backupObjects = new LinkedList<>();

		try {
			final AssetManager assets = getApplicationContext().getAssets();
			if (assets != null) {
				String[] filePaths = assets.list("backup");
				if (filePaths != null) {
					for (String filePath : filePaths) {
						// Any other file in the folder is skipped.
						if (!filePath.endsWith("_backup.json")) {
							continue;
						}
						try {
							BackupObject backupObject =
									objectMapper.readValue(
											getApplicationContext().getAssets()
													.open("backup/" + filePath),
											BackupObject.class
									);
							backupObjects.add(backupObject);
						} catch (IOException e) {
							// Jackson's parse errors are IOException subclasses, and so are
							// failures to open the asset, so a bad file is logged and the
							// remaining files are still read.
							AppLog.error("TalkingBackupAgent", "Unable to get stored backup objects from file '%s'", filePath, e);
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures outside the per-file catch stop the scan here. These include an IOException
			// from listing the folder or a runtime exception while parsing. Objects parsed before
			// the failure are still registered by the loop below.
			AppLog.error("TalkingBackupAgent", "Unable to get backup json file definitions in asset folder '%s'", "backup", e);
		}

		for (BackupObject backupObject : backupObjects) {
			String key = backupObject.getKey();
			AppLog.trace("TalkingBackupAgent", "Adding helper '%s' for '%s'", key, backupObject);
			// Each helper is registered under getKey, for example "a.b_prefs_backupKey".
			// BackupAgentHelper uses that key to route the helper's data during backup and
			// restore.
			addHelper(key, backupObject.createBackupHelper(getApplicationContext()));
		}
	}

	/**
	 * @see android.app.backup.BackupAgent#onBackup(android.os.ParcelFileDescriptor, android.app.backup.BackupDataOutput, android.os.ParcelFileDescriptor)
	 */
	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
			throws IOException {
		AppLog.info("TalkingBackupAgent", "Backing up...");
		super.onBackup(oldState, data, newState);
	}

	/**
	 * @see android.app.backup.BackupAgent#onRestore(android.app.backup.BackupDataInput, int, android.os.ParcelFileDescriptor)
	 */
	@Override
	public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
			throws IOException {
		AppLog.info("TalkingBackupAgent", "Restoring...");
		super.onRestore(data, appVersionCode, newState);
	}
}
