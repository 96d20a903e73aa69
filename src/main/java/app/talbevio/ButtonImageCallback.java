/*
 * Relays the four events of a byte[] image preparation to an optional second Feedback. Each event
 * is first logged with the creative id and button image URL taken from the handler's creative
 * data. ButtonsPreparer passes an instance to the image task's prepareAsync, and the relayed
 * events then lead it to post a readiness check.
 */
package app.talbevio;

import app.util2.AppLog;
import feedback.Feedback;

public class ButtonImageCallback implements Feedback<byte[]> {

    public final ButtonHandler handler;
    /**
     * May be null; each event is logged even when there is no listener to notify.
     */
    public final Feedback listener;


    public ButtonImageCallback(ButtonHandler handler, Feedback listener) {
        this.handler = handler;
        this.listener = listener;
    }


    @Override
    public void onError(Exception e) {
        // The handler's creative data must be TalbeVioCreativeData, or the cast throws.
        TalbeVioCreativeData creativeData = (TalbeVioCreativeData) handler.creativeData;
        AppLog.error("TalbeVioButtonHandler",
                     "Error preparing button image: '%s' --- '%s'",
                      creativeData.creativeId,
                      creativeData.buttonImageUrl,
                      e);
        if (listener != null) {
            listener.onError(e);
        }
    }


    @Override
    public void onStart() {
        TalbeVioCreativeData creativeData = (TalbeVioCreativeData) handler.creativeData;
        AppLog.info("TalbeVioButtonHandler",
                    "Started preparing button image: '%s' --- '%s'",
                     creativeData.creativeId,
                     creativeData.buttonImageUrl);
        if (listener != null) {
            listener.onStart();
        }
    }


    /** Called when the image data is ready. */
    @Override
    public void onSuccess(byte[] data) {
        // The image bytes are not passed on: the listener receives null, so it learns only that
        // preparation finished.
        TalbeVioCreativeData creativeData = (TalbeVioCreativeData) handler.creativeData;
        AppLog.info("TalbeVioButtonHandler",
                    "Finished preparing button image: '%s' --- '%s'",
                     creativeData.creativeId,
                     creativeData.buttonImageUrl);

        if (listener != null) {
            listener.onSuccess(null);
        }
    }


    @Override
    public void onCancel() {
        // A cancel is relayed in the same way as a success or an error, so the listener still gets
        // a final event.
        TalbeVioCreativeData creativeData = (TalbeVioCreativeData) handler.creativeData;
        AppLog.info("TalbeVioButtonHandler",
                    "Canceled preparing button image: '%s' --- '%s'",
                     creativeData.creativeId,
                     creativeData.buttonImageUrl);

        if (listener != null) {
            listener.onCancel();
        }
    }
}
