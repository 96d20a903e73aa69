/*
 * Copies a server config JSON object into preference edits. Many keys follow a mirror rule: a
 * present value is written and an absent one removes any stored value. Other keys are only ever
 * written. Most writes go to the caller's editor, which is never committed here, so the caller
 * must commit or apply it. The wheel rewards and the badge reset are committed here to their own
 * preference objects. The add-on list and video lists go through MainThreadHelper.storeValue. A
 * JSONException outside the guarded blocks leaves the method with earlier edits already on the
 * editor.
 */
package app.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HttpUtil;
import app.util2.MainThreadHelper;

public class ConfigApplier {

    @SuppressLint("ApplySharedPref")
    public static void applyConfig(Context context,
        SharedPreferences prefs,
        SharedPreferences.Editor editor,
        JSONObject objConfig,
        String configHmacKey,
        String secretKey)
        throws JSONException {
        if (objConfig.has("androidImageShare")) {
            editor.putString("androidImageShare", objConfig.getString("androidImageShare"));
        } else {
            // The contains check limits removal to keys that already exist; the same pattern
            // repeats for the other mirrored keys.
            if (prefs.contains("androidImageShare")) {
                editor.remove("androidImageShare");
            }
        }
        // Unlike the mirrored keys, an absent sharingPromoText leaves an earlier stored value in
        // place.
        if (objConfig.has("sharingPromoText")) {
            editor.putString("sharingPromoText", HttpUtil.getArray(objConfig, "sharingPromoText").toString());
        }
        if (objConfig.has("storeInventory")) {
            try {
                // dlBaseUrl and addOnNumberLimit are read without has checks. If either is
                // missing, the exception is caught below and every later storeInventory field is
                // skipped, though a dlBaseUrl already put stays on the editor. addOnNumberLimit is
                // stored under the key addonLimit.
                JSONObject objInv = objConfig.getJSONObject("storeInventory");
                editor.putString("dlBaseUrl", objInv.getString("dlBaseUrl"));
                editor.putInt("addonLimit", objInv.getInt("addOnNumberLimit"));
                if (objInv.has("withdrawnAddOnIds")) {
                    editor.putString("addonWithdrawnList", HttpUtil.getArray(objInv, "withdrawnAddOnIds").toString());
                }
                if (objInv.has("additionalBackgrounds")) {
                    editor.putString("additionalBackgrounds", HttpUtil.getArray(objInv, "additionalBackgrounds").toString());
                }
                if (objInv.has("balanceAndStock")) {
                    editor.putString("balanceAndStock", objInv.getJSONObject("balanceAndStock").toString());
                }
                if (objInv.has("categories")) {
                    editor.putString("grid.addOnCategoryList", HttpUtil.getArray(objInv, "categories").toString());
                }
                if (objInv.has("addOns")) {
                    String list = HttpUtil.getArray(objInv, "addOns").toString();
                    // The hash covers the list text with configHmacKey appended. For example, list
                    // L and key K hash L followed by K. The list and its hash are stored side by
                    // side, outside the editor.
                    String hash = MainThreadHelper.hash(list + configHmacKey);
                    MainThreadHelper.storeValue(context, "grid.addOnList", list);
                    MainThreadHelper.storeValue(context, "grid.addOnListH", hash);
                }
                if (objInv.has("showCategories")) {
                    editor.putBoolean("storeInventory.showCategories", objInv.getBoolean("showCategories"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // videosUpdated also feeds the debug log below.
        boolean videosUpdated = objConfig.has("videoLists");
        if (videosUpdated) {
            try {
                MainThreadHelper.storeValue(context, "videoLists", objConfig.getString("videoLists"));
                // The timestamp is put only after storeValue returns without an IOException, so a
                // failed store keeps the earlier timestamp.
                editor.putLong("prefs_vgTs", System.currentTimeMillis());
            } catch (IOException e) {
                AppLog.error("Error while parsing video list", e);
            }
        }
        if (AppLog.isDebugEnabled()) {
            AppLog.debug("vgl: has video gallery list = %s", videosUpdated);
            // Reads the preference file directly, so a value still pending on an uncommitted
            // editor is not shown.
            AppLog.debug("vgl: vgs = %s", context.getSharedPreferences("prefs", 0).getLong("prefs_vgTs", 0L));
        }
        if (objConfig.has("androidVideoShare")) {
            editor.putString("androidVideoShare", objConfig.getString("androidVideoShare"));
        } else {
            if (prefs.contains("androidVideoShare")) {
                editor.remove("androidVideoShare");
            }
        }
        if (objConfig.has("androidVideoSend")) {
            editor.putString("androidVideoSend", objConfig.getString("androidVideoSend"));
        } else {
            if (prefs.contains("androidVideoSend")) {
                editor.remove("androidVideoSend");
            }
        }
        if (objConfig.has("androidLinkShare")) {
            editor.putString("androidLinkShare", objConfig.getString("androidLinkShare"));
        } else {
            if (prefs.contains("androidLinkShare")) {
                editor.remove("androidLinkShare");
            }
        }
        if (objConfig.has("androidInviteShare")) {
            editor.putString("androidInviteShare", objConfig.getString("androidInviteShare"));
        } else {
            if (prefs.contains("androidInviteShare")) {
                editor.remove("androidInviteShare");
            }
        }
        if (objConfig.has("songsStores")) {
            try {
                // Any failure is printed, and songsStores keeps its old value.
                editor.putString("songsStores", HttpUtil.getArray(objConfig, "songsStores").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (objConfig.has("ext")) {
            // Throws JSONException when ext is not an object, leaving the method before the info
            // URLs, wheel rewards and badge steps run.
            JSONObject obj = objConfig.getJSONObject("ext");
            if (obj.has("promoVideos")) {
                editor.putString("promoVideos", HttpUtil.getArray(obj, "promoVideos").toString());
            } else {
                if (prefs.contains("promoVideos")) {
                    editor.remove("promoVideos");
                }
            }
            if (obj.has("puzzlesPacks")) {
                editor.putString("puzzlesPacks", HttpUtil.getArray(obj, "puzzlesPacks").toString());
            } else {
                if (prefs.contains("puzzlesPacks")) {
                    editor.remove("puzzlesPacks");
                }
            }
            if (obj.has("bundleSpecialOffers")) {
                editor.putString("bundleSpecialOffers", HttpUtil.getArray(obj, "bundleSpecialOffers").toString());
            } else {
                if (prefs.contains("bundleSpecialOffers")) {
                    editor.remove("bundleSpecialOffers");
                }
            }
            if (obj.has("climberPrices")) {
                editor.putString("climberPrices", HttpUtil.getArray(obj, "climberPrices").toString());
            } else {
                if (prefs.contains("climberPrices")) {
                    editor.remove("climberPrices");
                }
            }
            if (obj.has("fHC")) {
                try {
                    // Each fHC field goes to GridPrefs.putOrRemove with secretKey under an fHC-
                    // prefixed key. An exception part way through stops the remaining calls, while
                    // earlier ones stay on the editor.
                    JSONObject fhc = obj.getJSONObject("fHC");
                    GridPrefs.putOrRemove(prefs, editor, secretKey, fhc, "t", "fHC-t", true, context);
                    GridPrefs.putOrRemove(prefs, editor, secretKey, fhc, "nCT", "fHC-nCT", true, context);
                    GridPrefs.putOrRemove(prefs, editor, secretKey, fhc, "mS", "fHC-mS", true, context);
                    GridPrefs.putOrRemove(prefs, editor, secretKey, fhc, "d", "fHC-d", true, context);
                    GridPrefs.putOrRemove(prefs, editor, secretKey, fhc, "tS", "fHC-tS", true, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without an fHC object, all five derived keys are cleared.
                if (prefs.contains("fHC-t")) {
                    editor.remove("fHC-t");
                }
                if (prefs.contains("fHC-nCT")) {
                    editor.remove("fHC-nCT");
                }
                if (prefs.contains("fHC-mS")) {
                    editor.remove("fHC-mS");
                }
                if (prefs.contains("fHC-d")) {
                    editor.remove("fHC-d");
                }
                if (prefs.contains("fHC-tS")) {
                    editor.remove("fHC-tS");
                }
            }
            // Runs whenever ext is present, whether or not fHC was.
            GridPrefs.putOrRemoveEncryptable(prefs, editor, secretKey, obj, "puzzlesDownloadBaseUrl", true, context);
        }
        // infoShopUrl and infoWebsiteUrl are only written, never removed, while
        // tissueBackgroundUrl follows the mirror rule.
        if (objConfig.has("infoShopUrl")) {
            editor.putString("infoShopUrl", objConfig.getString("infoShopUrl"));
        }
        if (objConfig.has("infoWebsiteUrl")) {
            editor.putString("infoWebsiteUrl", objConfig.getString("infoWebsiteUrl"));
        }
        if (objConfig.has("tissueBackgroundUrl")) {
            editor.putString("tissueBackgroundUrl", objConfig.getString("tissueBackgroundUrl"));
        } else {
            if (prefs.contains("tissueBackgroundUrl")) {
                editor.remove("tissueBackgroundUrl");
            }
        }
        // Both reward keys must be present, or neither is written. They go to the separate
        // prefs_wheel file and are committed at once, independent of the caller's editor.
        if (objConfig.has("wheelRewardNormal") && objConfig.has("wheelRewardPush")) {
            SharedPreferences wheelPrefs = context.getSharedPreferences("prefs_wheel", Context.MODE_PRIVATE);
            SharedPreferences.Editor wheelEditor = wheelPrefs.edit();
            wheelEditor.putString("wheelRewardNormal", objConfig.getString("wheelRewardNormal"));
            wheelEditor.putString("wheelRewardPush", objConfig.getString("wheelRewardPush"));
            wheelEditor.commit();
        }
        // Runs on every call, whatever objConfig holds, and commits to the prefs file directly.
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefs", 0);
        String videoGalleryBadgeTimestamp = sharedPreferences.getString("videoGalleryBadgeTimestamp", "");
        String videoGalleryBadgeShownTimestamp = sharedPreferences.getString("videoGalleryBadgeShownTimestamp", "");
        // The badge is cleared only when the shown timestamp is non-empty and equal to the badge
        // timestamp. With both "A" it is cleared, but an empty shown timestamp never clears it.
        if (!videoGalleryBadgeShownTimestamp.equals("") && videoGalleryBadgeShownTimestamp.equals(videoGalleryBadgeTimestamp)) {
            sharedPreferences.edit().putString("videoGalleryBadge", "").commit();
        }
    }
}
