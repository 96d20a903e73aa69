package app.talbevio;

import app.cache.AssetCache;
import app.dralalix.CreativeImageHandler;

/**
 * Owns one image task for the button image of a single creative.
 */
public class ButtonHandler {

    public TalbeVioCreativeData creativeData;

    public CreativeImageHandler imageTask;


    /**
     * @param creativeData Holds manual-news creative data.
     * @param requestFactory Creates the image task for the button image.
     * @param instanceId Passed on to the image task.
     */
    public ButtonHandler(TalbeVioCreativeData creativeData, AssetCache requestFactory, String instanceId) {
        this.creativeData = creativeData;
        this.imageTask = requestFactory.getVideoHandler(
                creativeData.buttonImageUrl, instanceId);
    }


    /**
     * Returns false while the task is active. Otherwise it returns true when forced, or when the
     * task is not yet done.
     */
    public boolean tryBeginPrepare(boolean force) {
        synchronized (this) {
            if (imageTask.preparing) {
                // Will not begin preparing anew as preparation is currently in progress.
                return false;
            }

            // Will begin or re-begin preparing button.
            if (force) {
                return true;
            }

            // Will begin preparing button.
            return !imageTask.done;
        }
    }

    @Override
    public String toString() {
        return String.format("[TalbeVioButtonHandler: CreativeData=%s, IsPreparing=%b, IsDone=%b, IsReady=%b]",
                creativeData, imageTask.preparing, imageTask.done, imageTask.hasData());
    }
}
