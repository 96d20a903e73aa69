/*
 * Turns a JSON category object into a banner or icon unit configuration. Both parsers read slot
 * plans through parseSlotPlans and build their item lists the same way, from the "is" array, using
 * each item's "id", "i", "ta" and "t" keys. Absent keys fall back to defaults instead of failing.
 * A missing category id becomes "cat_" followed by the caller's counter.
 */
package com.ixtenix.ixbenia.configuration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

public class LayoutConfigurationParser {

    private static final String TAG = "LayoutConfigurationParser";

    public final BannerConfiguration parseBannerConfiguration(JSONObject categoryObj, int counter) {
        BannerConfiguration unit = new BannerConfiguration();
        unit.setUnitType(UnitConfiguration.UnitType.BANNER);

        unit.setSlotPlanList(parseSlotPlans(categoryObj));

        // For example, counter 2 with no "id" gives "cat_2".
        String id = categoryObj.optString("id", "cat_" + counter);
        // Defaults to 10 when "mSs" is absent.
        Integer maxSessions = categoryObj.optInt("mSs", 10);

        ArrayList<IconItemConfiguration> iconItems = new ArrayList<>();
        // A missing or non-array "is" leaves the item list empty.
        if (categoryObj.optJSONArray("is") != null) {
            JSONArray items = categoryObj.optJSONArray("is");

            for (int i = 0; i < items.length(); i++) {
                JSONObject itemObj = items.optJSONObject(i);
                IconItemConfiguration iconItem = new IconItemConfiguration();

                String itemId = itemObj.optString("id", "");
                // Item fields default to an empty string, or to -1 for the index.
                Integer itemIndex = itemObj.optInt("i", -1);
                String itemTag = itemObj.optString("ta", "");
                String itemTitle = itemObj.optString("t", "");

                iconItem.setId(itemId);
                iconItem.setIndex(itemIndex);
                iconItem.setTag(itemTag);
                iconItem.setTitle(itemTitle);

                iconItems.add(iconItem);
            }
        }

        unit.setId(id);
        unit.setItems(iconItems);
        unit.setMaxSessions(maxSessions);

        return unit;
    }

    public final IconConfiguration parseIconConfiguration(JSONObject category, int counter) {
        IconConfiguration unit = new IconConfiguration();
        unit.setUnitType(UnitConfiguration.UnitType.ICONS);

        unit.setSlotPlanList(parseSlotPlans(category));

        String iconId = category.optString("id", "cat_" + counter);
        String iconTitle = category.optString("t", "");
        // Defaults to -1 when "mPs" is absent.
        Integer maxPositions = category.optInt("mPs", -1);

        ArrayList<IconItemConfiguration> iconItems = new ArrayList<>();
        if (category.optJSONArray("is") != null) {
            JSONArray items = category.optJSONArray("is");

            for (int i = 0; i < items.length(); i++) {
                JSONObject itemObj = items.optJSONObject(i);
                IconItemConfiguration iconItem = new IconItemConfiguration();

                String itemId = itemObj.optString("id", "");
                Integer itemIndex = itemObj.optInt("i", -1);
                String itemTag = itemObj.optString("ta", "");
                String itemTitle = itemObj.optString("t", "");

                iconItem.setId(itemId);
                iconItem.setIndex(itemIndex);
                iconItem.setTag(itemTag);
                iconItem.setTitle(itemTitle);

                iconItems.add(iconItem);
            }
        }

        unit.setId(iconId);
        unit.setTitle(iconTitle);
        unit.setMax_positions(maxPositions);
        unit.setItems(iconItems);

        return unit;
    }

    public final ArrayList<UnitConfiguration.SlotPlan> parseSlotPlans(JSONObject categoryObj) {
        // Null when "pP" is missing or is not an array.
        JSONArray slotPlansJson = categoryObj.optJSONArray("pP");
        ArrayList<UnitConfiguration.SlotPlan> slotPlans = new ArrayList<>();

        // The null check in the loop condition turns a missing array into an empty list.
        for (int i = 0; slotPlansJson != null && i < slotPlansJson.length(); i++) {
            // Each entry is converted with toString, so a non-string value is matched by its text
            // form.
            try {
                // Each entry must exactly match a SlotPlan constant name, case included. Otherwise
                // valueOf throws IllegalArgumentException and the entry is logged and skipped.
                slotPlans.add(UnitConfiguration.SlotPlan.valueOf(slotPlansJson.get(i).toString()));
            } catch (JSONException | IllegalArgumentException exception) {
                // A bad entry is logged and skipped; the other entries are still added in their
                // JSON order.
                AppLog.error(TAG, "Failed to add slot", exception);
            }
        }
        return slotPlans;
    }

}
