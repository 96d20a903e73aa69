package launchevents

/**
 * Posted when a second launch of the game activity is redirected into the running task. The
 * fields name the task's base and top activities (or the reason, such as "NEW_DOCUMENT").
 */
class RelaunchEvent(val baseActivity: String?, val topActivity: String?)
