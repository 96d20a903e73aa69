package app.event2;

/**
 * Inventory events.
 */
public enum InventoryEvent {
    /**
     * New ad unit result was added to storage.
     */
    AD_UNIT_RESULT_ADDED_TO_STORAGE,
    /**
     * State of processed result changed
     */
    AD_UNIT_RESULT_STATE_CHANGED,
    /**
     * Client lifecycle resumed.
     */
    CLIENT_LIFECYCLE_RESUME,
    /**
     * Client lifecycle paused.
     */
    CLIENT_LIFECYCLE_PAUSE,
}
