package app.dispatch

/**
 * Source of the app's worker threads; [DefaultExecutorProvider] is the one in use.
 */
interface ExecutorProvider
