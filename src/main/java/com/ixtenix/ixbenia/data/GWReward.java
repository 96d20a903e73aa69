/*
 * Holds one reward as seven immutable fields and turns them into a JSONObject with the same key
 * names. toJson builds a new object on each call, so callers may change the returned JSON without
 * affecting the reward.
 */
package com.ixtenix.ixbenia.data;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

/**
 * A reward the wall grants in the game's currency, as sent to the engine with OnInstantRewardClaim.
 */
@Keep
public class GWReward {
    private final long amount;
    private final int quantity;
    private final String id;
    private final String name;
    private final String type;
    private final String description;
    private final String currency;

    public GWReward(long amount, int quantity, String id, String name, String type, String description,
                    String currency) {
        this.amount = amount;
        this.quantity = quantity;
        this.id = id;
        this.name = name;
        this.type = type;
        this.description = description;
        this.currency = currency;
    }

    /**
     * Null when the object cannot be built.
     */
    @Nullable
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // amount goes in as a long and quantity as an int, so neither is rounded. A null id,
            // name, type, description or currency leaves that key out.
            json.put("amount", amount);
            json.put("quantity", quantity);
            json.put("id", id);
            json.put("name", name);
            json.put("type", type);
            json.put("description", description);
            json.put("currency", currency);
            return json;
        } catch (JSONException e) {
            AppLog.error("GWReward", "Failed to build reward", e);
            return null;
        }
    }
}
