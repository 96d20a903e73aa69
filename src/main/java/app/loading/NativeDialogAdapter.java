package app.loading;

import android.app.Activity;

/**
 * Loading step that handles the launch intent (notification start and the config refresh).
 */
public class NativeDialogAdapter extends UnderLoadingScreenInitializer.LoadingTask {
    public final EngineHelper engineHelper;

    public NativeDialogAdapter(EngineHelper engineHelper, UnderLoadingScreenInitializer outer, Activity activity) {
        // Inner-class constructor call: the task is bound to the outer initializer instance.
        outer.super(activity);
        this.engineHelper = engineHelper;
    }

    @Override
    public void execute() {
        EngineHelper engineHelper = this.engineHelper;
        // Refreshes the remote config, with the push data when launched from a notification.
        engineHelper.handleLaunchIntent();
    }
}
