package app.loading;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.grid.GridManager;
import app.videogallery.FelisVideoGallery;

/**
 * Loading step that wires notification routing, handles the launch intent and watches video
 * gallery availability.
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
        GridManager notificationRouter = engineHelper.getNotificationRouter();
        // Empty listeners replace any earlier ones so the router never calls into stale handlers.
        notificationRouter.finishListener = new GridManager.FinishListener() {};
        notificationRouter.gridListener = new GridManager.GridListener() {};
        notificationRouter.refreshListener = new GridManager.RefreshListener() {};

        // Runs after the listeners are set because it refreshes the router.
        engineHelper.handleLaunchIntent();

        FragmentActivity activity = this.engineHelper.getActivity();
        FelisVideoGallery.INSTANCE.addAvailableListener(activity, activity, () -> {
            // The callback is suppressed once the loading video has ended.
            if (!UnderLoadingScreenInitializer.videoEnded) {
                videoGalleryEnabledListener.onVideoGalleryEnabled();
            }
        });
    }
}
