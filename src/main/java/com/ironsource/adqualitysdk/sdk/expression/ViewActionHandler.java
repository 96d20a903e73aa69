/*
 * Adapts listener callbacks that take Object views and activities onto typed View and Activity
 * overloads, which are empty here, so a subclass gets behavior by overriding the typed overloads.
 * Routing is crossed: most callbacks reach a differently named typed method. A non-View or
 * non-Activity argument makes the cast throw ClassCastException, while null passes through.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public class ViewActionHandler implements ViewActionListener {

    public void handleClick(JSONObject config, View view, Activity activity) {
    }

    public void handleTouch(JSONObject config, View view, Activity activity) {
    }

    public void handleShow(JSONObject config, View view, Activity activity) {
    }

    public void handleHide(JSONObject config, View view, Activity activity) {
    }

    public void handleClick(JSONObject config, View view, Object key, Activity activity) {
    }

    public void handleTouch(JSONObject config, View view, Object key, Activity activity) {
    }

    public void handleShow(JSONObject config, View view, Object key, Activity activity) {
    }

    /**
     * Reaches the typed handleTouch, not handleClick, so a subclass wanting click behavior must
     * override the method named in this body.
     */
    @Override
    public void handleClick(JSONObject config, Object view, Object activity) {
        handleTouch(config, (View) view, (Activity) activity);
    }

    @Override
    public void handleTouch(JSONObject config, Object view, Object activity) {
        handleUpdate(config, (View) view, (Activity) activity);
    }

    @Override
    public void handleShow(JSONObject config, Object view, Object activity) {
        handleClick(config, (View) view, (Activity) activity);
    }

    @Override
    public void handleHide(JSONObject config, Object view, Object activity) {
        // Overload resolution picks the typed handleHide, which is more specific after the casts,
        // so this does not call itself.
        handleHide(config, (View) view, (Activity) activity);
    }

    @Override
    public void handleUpdate(JSONObject config, Object view, Object activity) {
        handleShow(config, (View) view, (Activity) activity);
    }

    /**
     * Four-argument callbacks pass key through uncast to the keyed typed overloads; this one
     * reaches the typed handleTouch.
     */
    @Override
    public void handleShow(JSONObject config, Object view, Object key, Object activity) {
        handleTouch(config, (View) view, key, (Activity) activity);
    }

    @Override
    public void handleHide(JSONObject config, Object view, Object key, Object activity) {
        handleClick(config, (View) view, key, (Activity) activity);
    }

    @Override
    public void handleUpdate(JSONObject config, Object view, Object key, Object activity) {
        handleShow(config, (View) view, key, (Activity) activity);
    }

    public void handleUpdate(JSONObject config, View view, Activity activity) {
    }
}
