package app.push

/**
 * Set on PushHandler.listener by the subscribe flow; told of backend (un)registration results.
 */
interface PushStateListener
