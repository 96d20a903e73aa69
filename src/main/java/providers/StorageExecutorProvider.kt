/*
 * Dagger factory that creates a new two-thread storage executor on each call;
 * StorageExecutorHolder keeps one shared factory instance.
 */
package providers

import dagger.internal.Factory
import felis.util.NamedThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

public class StorageExecutorProvider : Factory<ExecutorService> {
  override fun get(): ExecutorService {
    // Forces ClassInitHolderP, and through it InitMarkerQ, to initialize first.
    ClassInitHolderP.value
    val factory = Executors.defaultThreadFactory()
    // Two threads whose factory carries the "storage" name
    return Executors.newFixedThreadPool(2, NamedThreadFactory("storage", factory))
  }

  public object StorageExecutorHolder {
    @JvmField
    public val instance: StorageExecutorProvider = StorageExecutorProvider()
  }
}
