/*
 * Groups layout units into rows and fills icon units with app, offer and mini game items taken
 * from a shared item list. The constructor does all the work. It reads units one at a time in
 * portrait and two at a time otherwise. Each icon unit gets a row of placeholder slots, and each
 * slot is filled by following the unit's slot plan list in order. Every item placed is removed
 * from items, so later units only see what is left. A row is kept when it holds any entry, and
 * building stops at the first empty row that contains no non-icon unit.
 */
package ixbenia.ui;

import android.content.Context;

import app.ixbenia.IxbeNiaUtils;

import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.configuration.IconConfiguration;
import com.ixtenix.ixbenia.configuration.UnitConfiguration;
import com.ixtenix.ixbenia.data.GWAppData;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWMiniGame;
import com.ixtenix.ixbenia.data.GWOfferData;
import com.ixtenix.hank2.R;

import java.util.ArrayList;

/**
 * Builds the rows eagerly in the constructor; callers read the result from rows.
 */
public class IxbeNiaRowBuilder {

    /**
     * Each inner list is one row: the icon entries of up to two consecutive units.
     */
    public ArrayList<ArrayList<GWBaseData>> rows;
    /**
     * The list as passed in by the caller; the constructor removes each item it places.
     */
    public ArrayList<GWBaseData> items;
    public ArrayList<UnitConfiguration> units;
    public Context context;
    public GWConfiguration configuration;

    public IxbeNiaRowBuilder(Context context, GWConfiguration configuration, ArrayList<UnitConfiguration> units, ArrayList<GWBaseData> items) {
        this.context = context;
        this.configuration = configuration;
        this.units = units;
        this.items = items;
        this.rows = new ArrayList<>();

        // Units per row. With six units, portrait gives up to six rows of one unit each, while
        // landscape groups units 0-1, 2-3 and 4-5.
        int multi = context.getResources().getBoolean(R.bool.is_portrait) ? 1 : 2;

        // Loop through GW layout configuration units
        for (int i = 0; i < units.size(); i += multi) {

            ArrayList<GWBaseData> row = new ArrayList<>();
            boolean isRowValid = false;

            for (int j = 0; j < multi; j++) {
                // In landscape the last group may hold a single unit, for example unit 4 alone
                // when there are five units.
                if (i + j >= units.size()) {
                    break;
                }

                UnitConfiguration unit = units.get(i + j);

                if (unit instanceof IconConfiguration) {

                    // Here we need to create placeholders of gw items
                    if (items.size() > 0) {

                        // Create a new icon data row
                        IconConfiguration iconUnit = (IconConfiguration) unit;
                        ArrayList<GWBaseData> arrayList = new ArrayList<>();

                        // Take maximum positions from the configuration level or unit level
                        boolean isMaxPositionsUnitConfiguration = iconUnit.getMax_positions() != -1;

                        // A unit value of -1 falls back to the configuration-wide category
                        // maximum. For example, max_positions 4 gives four slots, while -1 with a
                        // category maximum of 6 gives six.
                        if (isMaxPositionsUnitConfiguration) {
                            for (int k = 0; k < iconUnit.getMax_positions(); k++) {
                                arrayList.add(k, new GWBaseData());
                            }
                        } else {
                            for (int k = 0; k < configuration.getCategoryMaxPositions(); k++) {
                                arrayList.add(k, new GWBaseData());
                            }
                        }

                        // For each link in a row
                        for (int k = 0; k < arrayList.size(); k++) {

                            // Set once the slot gets an item, so later plan entries are not tried
                            // for it.
                            boolean isSlotDone = false;

                            for (int l = 0; l < iconUnit.getSlotPlanList().size(); l++) {
                                UnitConfiguration.SlotPlan slotPlan = iconUnit.getSlotPlanList().get(l);

                                // If this is a APP and we have it in the data lets fill this position
                                if (slotPlan.equals(UnitConfiguration.SlotPlan.APP) && configuration.getBoardingIconsSession() <= IxbeNiaUtils.getIxbeNiaSession(context)) {
                                    for (GWBaseData data : items) {
                                        if (data.getType() == GWBaseData.ItemType.APP && data instanceof GWAppData) {
                                            if (items.contains(data)) {
                                                // bindDataToIcon returns the same object it is
                                                // given, so the removal below drops exactly this
                                                // item.
                                                GWBaseData appData = bindDataToIcon(data, iconUnit, k);
                                                arrayList.set(k, appData);
                                                // The removal inside this for-each is followed at
                                                // once by a break, so the iterator is not used after
                                                // the list changes.
                                                items.remove(appData);
                                                isSlotDone = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // If this is a CP and we have it in the data lets fill this position
                                else if (slotPlan.equals(UnitConfiguration.SlotPlan.CP) && configuration.getBoardingIconsSession() <= IxbeNiaUtils.getIxbeNiaSession(context)) {
                                    for (GWBaseData data : items) {
                                        if (data.getType() == GWBaseData.ItemType.CP && data instanceof GWOfferData) {
                                            if (items.contains(data)) {
                                                GWBaseData offerData = bindDataToIcon(data, iconUnit, k);
                                                arrayList.set(k, offerData);
                                                items.remove(offerData);
                                                isSlotDone = true;
                                                break;
                                            }
                                        }
                                    }
                                } else if (slotPlan.equals(UnitConfiguration.SlotPlan.MINI_GAME)) {
                                    for (GWBaseData data : items) {
                                        if (data.getType() == GWBaseData.ItemType.MINI_GAME && data instanceof GWMiniGame) {
                                            if (items.contains(data)) {
                                                GWBaseData gameData = bindDataToIcon(data, iconUnit, k);
                                                arrayList.set(k, gameData);
                                                items.remove(gameData);
                                                isSlotDone = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // When a plan entry finds no matching item left, the slot stays a
                                // placeholder and the next plan entry is tried.
                                if (isSlotDone) {
                                    break;
                                }

                            }
                        }

                        // Placeholders are dropped only when none of the slots got filled
                        ArrayList<GWBaseData> toRemove = new ArrayList<>();
                        // Unfilled slots are recognised by a null name. Example: slots [app,
                        // placeholder, offer] stay as three entries, while three placeholders
                        // become an empty list.
                        boolean isEveryItemRemoved = true;
                        for (int k = 0; k < arrayList.size(); k++) {
                            if (arrayList.get(k).getName() == null) {
                                toRemove.add(arrayList.get(k));
                            } else {
                                isEveryItemRemoved = false;
                            }
                        }

                        if (isEveryItemRemoved) {
                            arrayList.removeAll(toRemove);
                        }

                        row.addAll(arrayList);

                    }
                } else {
                    // Non-icon units add nothing to the row but mark it as valid, so an empty row
                    // with such a unit does not stop the loop.
                    isRowValid = true;
                }

            }

            // Example in portrait with units [icon, other, icon] and no items: the first row is
            // empty and has no other unit, so the loop stops and no rows are built.
            if (!row.isEmpty()) {
                rows.add(row);
            } else if (!isRowValid) {
                // Stop once a row is empty and holds no non-icon unit
                break;
            }
        }
    }

    /**
     * Stamps the item in place with the unit's row index, the slot column, the unit id and the
     * type "icon".
     */
    public final GWBaseData bindDataToIcon(GWBaseData data, IconConfiguration unit, int col) {
        data.setRowIdx(unit.getRowIdx());
        data.setColIdx(col);
        data.setUnitId(unit.getId());
        data.setUnitTypeStr("icon");
        return data;
    }
}
