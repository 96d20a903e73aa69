/*
 * getView builds the view for an activity; destroy ends the session.
 */
package ads.mediation;

import android.app.Activity;
import android.view.View;

/**
 * A renderer session as its host activity sees it: the view to show and the end of the session.
 */
public interface AdRenderer {
    View getView(Activity activity);

    void destroy();
}
