/*
 * Defines a suspending text cache keyed by string; put stores text with an optional keep flag and
 * metadata, and get returns an entry or null.
 */
package com.ixtenix.felis.core.networking.cache

import java.io.IOException

interface StorageCache {

  @Throws(IOException::class, SecurityException::class)
  suspend operator fun get(key: String): CacheEntry?

  @Throws(IOException::class, SecurityException::class)
  suspend fun put(
    key: String,
    value: String,
    keep: Boolean = false,
    metadata: Map<String, String>? = null
  )

  @Throws(IOException::class, SecurityException::class)
  suspend fun remove(key: String)

  interface CacheEntry {

    // Text is read apart from the lookup, so it can fail on its own.
    @Throws(IOException::class, SecurityException::class)
    suspend fun readText(): String?

    val timestamp: Long

    val metadata: Map<String, String>?
  }
}
