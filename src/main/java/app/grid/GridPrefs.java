/*
 * Copies single values from a JSON object onto a preferences editor, optionally passing them
 * through resolve with the endpoint id. putString2 does the actual put and reports whether it
 * happened. putOrRemove adds removal of the stored key when nothing was put, and the other methods
 * are shorthands that reuse the JSON key as the preferences key.
 */
package app.grid;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.funnetworks.FunNetworks;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

/**
 * Helpers that copy grid JSON values into shared preferences.
 */
public class GridPrefs {


	/**
	 * Never removes anything; a missing key leaves the stored value as it is.
	 */
	public static boolean putPlainString(SharedPreferences.Editor editor, String endpointId,
			JSONObject jsonObject, String key, Context context) {
		return putString2(editor, endpointId, jsonObject, key, key, false, context);
	}
	
	public static boolean putString2(SharedPreferences.Editor editor, String endpointId,
			JSONObject jsonObject, String key, String sharedKey,
			boolean encrypt, Context context) {

		if (jsonObject.has(key)) {
			String value;
			try {
				// org.json returns numbers and booleans as text here, so any such value is stored
				// as a string.
				value = jsonObject.getString(key);
				AppLog.trace("GridManager", "putString(): %s = %s", key, value);

				// With encrypt set to true, the stored text is the result of resolve(value,
				// endpointId), not the raw value.
				if (encrypt) {
					editor.putString(sharedKey,  FunNetworks.resolve(value, endpointId));
				} else {
					editor.putString(sharedKey,  value);
				}

				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		
		// A missing key or a read failure returns false, which lets putOrRemove decide whether to
		// remove the key.
		return false;
	}
	
	public static void putPlainOrRemove(SharedPreferences sharedPrefs, SharedPreferences.Editor editor,
			String endpointId, JSONObject jsonObject, String key, Context context) {

		putOrRemove(sharedPrefs, editor, endpointId, jsonObject, key, key, false, context);
	}
	
	/**
	 * key is the JSON name and sharedKey is the preferences name, and the two may differ.
	 */
	public static void putOrRemove(SharedPreferences sharedPrefs, SharedPreferences.Editor editor,
			String endpointId, JSONObject jsonObject, String key,
			String sharedKey, boolean encrypt, Context context) {

		boolean put = putString2(editor, endpointId, jsonObject, key, sharedKey, encrypt, context);
		// Removal is staged only if the committed prefs already hold sharedKey, so an absent key
		// is left alone.
		if (!put && sharedPrefs.contains(sharedKey)) {
			editor.remove(sharedKey);
		}
	}
	
	/**
	 * Same as putPlainOrRemove, except that the caller chooses whether the resolve step is
	 * applied.
	 */
	static public void putOrRemoveEncryptable(SharedPreferences sharedPrefs, SharedPreferences.Editor editor,
			String endpointId, JSONObject jsonObject, String key, boolean encrypt, Context context) {

		putOrRemove(sharedPrefs, editor, endpointId, jsonObject, key, key, encrypt, context);
	}
}
