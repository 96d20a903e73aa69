/*
 * A list of AdAdapter2 holding one MraidModule, built from the session's reporter in two argument
 * places, the session itself, the map and the activity's application context. The map and the
 * activity are also kept in fields.
 */
package ads.mediation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

import ads.render.AdAdapter2;
import ads.webview2.MraidModule;

public class ControllerList extends ArrayList<AdAdapter2> {

    public final Map mMap;

    public final Activity mActivity;

    public ControllerList(AdSession2 session, Map map, Activity activity) {
        mMap = map;
        mActivity = activity;

        AdEventReporter controller;
        add(new MraidModule(controller = session.reporter, controller, session, map, activity.getApplicationContext()));
    }

}
