/*
 * Runs the task's load once, discarding any failure it throws.
 */
package app.billing.notify

import com.ixtenix.felis.billing.core.LoadProductsTask

suspend fun retryLoadProducts(task: LoadProductsTask) {
    runCatching { task.load() }
}
