/*
 * Triggers a repository refresh only when its metadata lists pending refresh reasons.
 */
package com.ixtenix.felis.core.config

class PendingRefreshCheck(private val repository: RemoteConfigRepositoryImpl) {
  fun checkPendingRefresh() {
    if (repository.metadata.getPendingRefreshReasons().isNotEmpty()) {
      repository.refresh()
    }
  }
}
