/*
 * Finds a ViewGroup in which to place overlay views, looking at the activity window first and then
 * at the parent's own root.
 */
package ads.container;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewUtils {
    public static final Logger logger = LoggerFactory.getLogger("O7InvRen");

    // Prefers the activity's content view, then the content view of the parent's root, then the parent itself.
    public static ViewGroup findContentView(ViewGroup parent, Activity activity) {
        View androidContainer = null;
        // The instanceof check is also false for a null activity, so no window lookup is tried
        // then.
        if (activity instanceof Activity) {
            androidContainer = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }

        View customContainer = null;
        if (parent != null) {
            customContainer = parent.getRootView();
            // If the root has no content view, the root itself is used.
            if (customContainer != null) {
                View customContent = customContainer.findViewById(android.R.id.content);
                if (customContent != null) {
                    customContainer = customContent;
                }
            }
        }

        // The activity result wins; the parent's root is used only when there is no activity
        // container.
        if (androidContainer == null) {
            androidContainer = customContainer;
        }

        if (androidContainer instanceof ViewGroup) {
            return (ViewGroup) androidContainer;
        } else {
            // Returns the parent, which may be null, when neither candidate is a ViewGroup.
            return parent;
        }
    }
}
