/*
 * Copies a chosen subset of one SharedPreferences file into a single backup entity and writes it
 * back on restore. performBackup reads every stored preference, keeps only the configured keys,
 * serializes the resulting HashMap with Java object serialization and writes it as one entity
 * under entityKey. restoreEntity reads that entity's bytes, deserializes the map and puts each
 * String, Integer or Boolean value back through one editor. No incremental state is kept, so every
 * backup writes the full entity whatever oldState holds. The constructor fields are shared by both
 * paths and must match between the backing-up and the restoring instance.
 */
package com.ixtenix.funnetworks.backup;

import android.annotation.SuppressLint;
import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util2.AppLog;

/**
 * A BackupHelper that is responsible for backing up and restoring a subset of preferences in various
 * shared preference sets.
 */
public class SharedPreferencesPartBackupHelper implements BackupHelper {

	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------

	public Context context;
	/**
	 * Name passed to getSharedPreferences in both backup and restore.
	 */
	public String preferencesName;
	/**
	 * Preference keys to keep; they are turned into a set, so duplicates such as {"a","a"} count
	 * as one expected key.
	 */
	public String[] keys;
	/**
	 * Entity key written by performBackup; restoreEntity returns early for any entity with a
	 * different key.
	 */
	public String entityKey;

	/**
	 * @param context         context object
	 * @param preferencesName the name of the shared preferences set
	 * @param entityKey       the key under which the backed up data is stored
	 * @param keys            a list of preferences that should be included from the specified preferences set.
	 *                        If a preferences specified here does not exist while backing up, it is omitted from the
	 *                        stored backup.
	 */
	public SharedPreferencesPartBackupHelper(Context context, String preferencesName, String entityKey, String[] keys) {
		this.context = context;
		this.preferencesName = preferencesName;
		this.keys = keys;
		this.entityKey = entityKey;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void performBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) {
		// Builds a comma-separated list only for the debug log, e.g. {"a","b"} gives "a, b" and an
		// empty array gives an empty list.
		StringBuffer sbKeys = new StringBuffer();
		for (int i = 0; i < keys.length; ++i) {
			sbKeys.append(keys[i]);
			if (i < keys.length - 1)
				sbKeys.append(", ");
		}
		AppLog.debug("SharedPreferencesPartBackupHelper", "Performing backup in preferences '%s' for keys [%s]", preferencesName, sbKeys);

		Map<String, ?> resultMap = null;

		// make sure all required preferences exist and store only the existing ones
		{
			Set<String> keySet = new HashSet<String>(Arrays.asList(keys));
			SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			// Copying getAll into a new HashMap lets retainAll trim keys without modifying the map
			// the preferences object returned.
			Map<String, ?> map = new HashMap<String, Object>(preferences.getAll());

			map.keySet().retainAll(keySet);
			// Example: keys {"a","b","c"} with only "a" and "c" stored leaves a map of size 2, so
			// the warning reports 3 specified and 2 found, and the backup still goes ahead with
			// those two.
			if (map.size() != keySet.size()) {
				AppLog.warning("SharedPreferencesPartBackupHelper", "Specified %d preferences to backup, but only %d were found", keySet.size(), map.size());
			}
			resultMap = map;
		}

		// serialize the Map into a byte array
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		{
			ObjectOutput out = null;
			try {
				out = new ObjectOutputStream(baos);
				// The HashMap and its boxed values are written by Java serialization; an
				// IOException here logs and returns before any entity header is written.
				out.writeObject(resultMap);
				out.flush();
			} catch (IOException e) {
				AppLog.error("SharedPreferencesPartBackupHelper", "Unable to backup shared preferences '%s'", preferencesName, e);
				return;
			} finally {
				try {
					if (out != null)
						out.close();
					// Closing a ByteArrayOutputStream keeps its buffer, so toByteArray below still
					// returns the serialized bytes.
					baos.close();
				} catch (IOException e) {
					// just close the streams
				}
			}
		}

		// now write byte stream into the data stream.
		{
			try {
				byte[] bytes = baos.toByteArray();
				// Header and data carry the same length, so the whole map goes out as one entity.
				data.writeEntityHeader(entityKey, bytes.length);
				data.writeEntityData(bytes, bytes.length);
			} catch (IOException e) {
				AppLog.error("SharedPreferencesPartBackupHelper", "Unable to backup shared preferences '%s'", preferencesName, e);
			}
		}
	}

	/**
	 * No state file is written, and performBackup never reads oldState or newState, so unchanged
	 * data is backed up again each time.
	 */
	@Override
	public void writeNewStateDescription(ParcelFileDescriptor newState) {
		// do nothing
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void restoreEntity(BackupDataInputStream data) {
		String key = data.getKey();
		// dataSize sizes the buffer exactly, so the entity must fit in memory as one byte array.
		int dataSize = data.size();

		// only the entity written by this helper is handled
		if (!key.equals(entityKey))
			return;

		// read the data into a byte array
		byte[] bytes = new byte[dataSize];
		{
			try {
				// A single read call must deliver all dataSize bytes; any other count aborts the
				// restore before the preferences are touched.
				int read = data.read(bytes);
				if (read != dataSize) {
					AppLog.error("SharedPreferencesPartBackupHelper", "Error reading backed up data for '%s'. More data than expected. Read %d bytes", preferencesName, read);
					return;
				}
			} catch (IOException e) {
				AppLog.error("SharedPreferencesPartBackupHelper", "Unable to read backed up data for '%s'", preferencesName, e);
				return;
			}
		}

		// now that we know the data's size, we create the input streams
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(bais);
			Map<String, ?> map = null;
			// Expects the same Map shape that performBackup wrote.
			map = (Map<String, ?>) in.readObject();

			// A null or empty map leaves the preferences unchanged and no editor is created.
			if (map != null && !map.isEmpty()) {
				SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();

				for (Map.Entry<String, ?> entry : map.entrySet()) {
					AppLog.debug("SharedPreferencesPartBackupHelper", "Restoring key: '%s' with value: '%s'", entry.getKey(), entry.getValue());
					// Only values whose class is exactly String, Integer or Boolean are written;
					// other types such as Long, Float or string sets are skipped without a log
					// line.
					if (entry.getValue().getClass().equals(String.class)) {
						editor.putString(entry.getKey(), (String) entry.getValue());
					} else if (entry.getValue().getClass().equals(Integer.class)) {
						editor.putInt(entry.getKey(), (Integer) entry.getValue());
					} else if (entry.getValue().getClass().equals(Boolean.class)) {
						editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
					}
				}
				// apply stores all restored keys in one asynchronous write; keys already present
				// but absent from the backup keep their current values.
				editor.apply();
			}
		} catch (ClassNotFoundException e) {
			AppLog.error("SharedPreferencesPartBackupHelper", "Unknown backed up data format for '%s'", preferencesName, e);
		} catch (IOException e) {
			AppLog.error("SharedPreferencesPartBackupHelper", "Unable to read backed up data for '%s'", preferencesName, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				bais.close();
			} catch (IOException e) {
				// just close the streams
			}
		}
	}

}
