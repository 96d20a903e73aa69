/*
 * Contract for waiting on a splash ad load and for showing it with progress.
 */
package app.lornetia

interface SplashAdPresenter {
    fun waitForLoad(onResume: () -> Unit)
    fun showWithProgress(onProgress: (Float) -> Unit, onResume: () -> Unit)
}
