/*
 * Fetches JSON over the network and turns it into typed objects, with an optional two-level cache:
 * an in-memory store of parsed objects and a storage cache of raw text. A typed call first checks
 * memory without locking. It then moves to the network dispatcher, takes a per-URL mutex, checks
 * memory and storage again, and only after that runs the retrying fetch, parses the body and
 * writes both caches. Calls for the same URL are serialised by that mutex, so a caller waiting
 * behind a fetch finds the entry the first caller stored. Freshness comes from a max-age kept in
 * entry metadata, and offline fallback accepts stale entries but never reaches the network.
 */
package com.ixtenix.felis.core.networking.client

import app.provider2.ApplicationState
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.cache.StorageCache
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import java.io.IOException
import app.json.JsonSerializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.provider.FelisLog
import app.storage2.CacheStore
import app.networking.ClientConfig
import app.networking.ClientConfigBuilder
import app.networking.ResultHolder

class FelisHttpClientImpl(
    private val jsonParser: JsonSerializer,
    private val memoryCache: CacheStore,
    private val storageCache: StorageCache,
    private val applicationState: ApplicationState,
    private val connectivityObserver: ConnectivityObserver,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val networkDispatcher: CoroutineDispatcher
) : FelisHttpClient {

    /**
     * Maps each request URL to the mutex that guards it; mutex() adds entries on demand under a
     * lock on this instance.
     */
    private val inFlightMutexes = HashMap<String, Mutex>()

    override suspend fun <T : Any> execute(
        request: FelisRequest,
        responseType: Class<T>,
        configurator: (ClientConfigBuilder.() -> Unit)?
    ): ResultHolder<T> {
        // The full URL, common query params included, keys both caches and the mutex, so requests
        // that differ only in those params are cached apart.
        val requestKey = request.buildUrl(commonQueryParamsProvider)
        val config = ClientConfigBuilder().apply { configurator?.invoke(this) }.build()

        if (config.cache.enabled) {
            // Fast path on the caller's context without the mutex; a hit returns here and the
            // dispatcher is never switched.
            getFromMemory<T>(requestKey, config.cache.offlineFallback)?.let { return it }
        }

        return withContext(networkDispatcher) {
            val mutex = mutex(requestKey)
            mutex.withLock {
                // Checked again under the lock because another coroutine holding the same mutex
                // may have just stored this entry.
                if (config.cache.enabled) {
                    getCache<T>(
                        requestKey = requestKey,
                        responseType = responseType,
                        offlineFallback = config.cache.offlineFallback
                    )?.let {
                        return@withContext it
                    }
                }

                // Reached when no cache entry was returned or caching is off; with offline
                // fallback the call fails here instead of touching the network.
                if (config.cache.offlineFallback) {
                    throw FelisHttpClient.ClientException("cache does not exist")
                }

                try {
                    val fetchTask = executeWithRetry(
                        request = request,
                        applicationState = applicationState,
                        connectivityObserver = connectivityObserver,
                        retryOptions = config.retry,
                        skipLifecycleAwaits = config.enabled
                    )

                    // A missing body raises IllegalArgumentException, which the catch clauses
                    // below do not wrap, so it escapes unwrapped.
                    val data = fetchTask.data ?: throw IllegalArgumentException("Data is null")
                    val parsedData = jsonParser.fromJson(responseType, data)
                        ?: throw FelisRequest.RequestException("Data can not be parsed")

                    // maxAge comes from the response; when it is null the entry has no metadata,
                    // isFresh reports it stale, and later reads reuse it only under offline
                    // fallback.
                    if (config.cache.enabled) {
                        saveCache(
                            requestKey = requestKey,
                            rawData = data,
                            parsedData = parsedData,
                            saveOnly = false,
                            maxAge = fetchTask.maxCacheTime
                        )
                    }
                    ResultHolder(value = parsedData)
                } catch (e: FelisRequest.RequestException) {
                    // onTaskError always throws, so neither catch branch yields a value.
                    onTaskError(e, config, responseType, requestKey)
                } catch (e: JsonSerializer.JsonException) {
                    onTaskError(e, config, responseType, requestKey)
                }
            }
        }
    }

    override suspend fun execute(
        request: FelisRequest,
        configurator: (ClientConfigBuilder.() -> Unit)?
    ) {
        val config = ClientConfigBuilder().apply { configurator?.invoke(this) }.build()
        // Fails before any request is built, since there is no body to cache.
        check(!config.cache.enabled) {
            "Cache is not supported for requests without response"
        }

        withContext(networkDispatcher) {
            val requestKey = request.buildUrl(commonQueryParamsProvider)
            // Uses the same per-URL mutex as the typed overload, so this call waits behind a typed
            // fetch of the same URL.
            val mutex = mutex(requestKey)
            mutex.withLock {
                executeWithRetry(
                    request = request,
                    applicationState = applicationState,
                    connectivityObserver = connectivityObserver,
                    retryOptions = config.retry,
                    skipLifecycleAwaits = config.enabled
                )
            }
        }
    }

    /**
     * synchronized makes getOrPut atomic, so two threads asking for the same new key receive one
     * shared Mutex.
     */
    private fun mutex(key: String): Mutex = synchronized(this) {
        inFlightMutexes.getOrPut(key) { Mutex() }
    }

    private suspend fun saveCache(
        requestKey: String,
        rawData: String,
        parsedData: Any,
        saveOnly: Boolean,
        maxAge: Long?
    ) {
        // For example, maxAge 60000 stores mA as "60000", and isFresh then treats the entry as
        // fresh for 60 s after its createdTime.
        val metadata = maxAge?.let {
            mapOf(
                "mA" to it.toString()
            )
        }

        // The memory write comes first and stays in place even if the storage write below fails.
        memoryCache.set(
            requestKey, CacheStore.CacheEntry(
                createdTime = System.currentTimeMillis(),
                metadata = metadata,
                data = parsedData
            )
        )

        // IO and security errors while writing storage are swallowed, leaving only the memory
        // entry; any other failure is rethrown.
        runCatching {
            storageCache.put(
                key = requestKey,
                value = rawData,
                keep = saveOnly,
                metadata = metadata
            )
        }.onFailure { cause ->
            when (cause) {
                is IOException, is SecurityException -> {
                    FelisLog.getLogger()
                }

                else -> throw cause
            }
        }
    }

    // Failed tasks are not served from cache; the error is always rethrown wrapped.
    @Throws(FelisHttpClient.ClientException::class)
    private suspend fun <T : Any> onTaskError(
        e: Exception,
        config: ClientConfig,
        responseType: Class<T>,
        requestKey: String
    ): ResultHolder<T> {
        throw FelisHttpClient.ClientException(e)
    }

    private suspend fun <T : Any> getCache(
        requestKey: String,
        responseType: Class<T>,
        offlineFallback: Boolean
    ): ResultHolder<T>? {
        // Memory is tried first; storage is read only when memory has no usable entry.
        getFromMemory<T>(requestKey, offlineFallback)?.let { return it }

        // Unreadable or unparseable storage counts as a miss (null), so execute goes on to the
        // network.
        return runCatching {
            getStorageCache(requestKey, responseType, offlineFallback)
        }.getOrElse { cause ->
            when (cause) {
                is IOException, is SecurityException, is JsonSerializer.JsonException -> {
                    FelisLog.getLogger()
                    null
                }

                else -> throw cause
            }
        }
    }

    private fun <T : Any> getFromMemory(
        key: String,
        offlineFallback: Boolean
    ): ResultHolder<T>? {
        val entry = memoryCache.get<T>(key) ?: return null
        val fresh = isFresh(entry.createdTime, entry.metadata)

        // A stale entry is returned only under offline fallback and is flagged cached=true; fresh
        // hits come back with cached=false.
        if (!offlineFallback && !fresh) {
            return null
        }

        return ResultHolder(
            value = entry.data,
            cached = !fresh
        )
    }

    @Throws(IOException::class, SecurityException::class, JsonSerializer.JsonException::class)
    private suspend fun <T : Any> getStorageCache(
        requestKey: String,
        responseType: Class<T>,
        offlineFallback: Boolean,
    ): ResultHolder<T>? {
        val entry = storageCache.get(requestKey) ?: return null
        // The stored timestamp is reused as createdTime when the entry is promoted to memory
        // below, so its freshness is the same in both caches.
        val fresh = isFresh(entry.timestamp, entry.metadata)

        if (!offlineFallback && !fresh) {
            return null
        }

        // Missing text or a null parse result is treated as a miss.
        val data = entry.readText() ?: return null
        val parsedData = jsonParser.fromJson(responseType, data) ?: return null

        memoryCache.set(
            key = requestKey,
            value = CacheStore.CacheEntry(
                createdTime = entry.timestamp,
                metadata = entry.metadata,
                data = parsedData
            )
        )

        return ResultHolder(
            value = parsedData,
            cached = !fresh
        )
    }

    // "mA" holds the maximum cache age in milliseconds.
    private fun isFresh(createdTime: Long, metadata: Map<String, *>?): Boolean =
        metadata?.get("mA")?.let {
            // For example, createdTime 1000 with mA "5000" is fresh while now < 6000; missing
            // metadata or a missing key yields false, meaning stale.
            System.currentTimeMillis() < createdTime + (it as String).toLong()
        } ?: false

}
