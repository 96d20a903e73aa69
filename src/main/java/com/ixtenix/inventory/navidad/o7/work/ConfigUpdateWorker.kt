/*
 * Runs as a WorkManager coroutine job and reaches its networking and update services through the
 * AdsComponent singleton. The try covers fetching and saving alike, so an exception from either is
 * logged and becomes a retry. Only a save that returns normally gives success.
 */
package com.ixtenix.inventory.navidad.o7.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ads.inject.AdsComponent
import http.HttpMethod
import ads.marker.LoggerProvider

// Fetches the remote configuration and stores it; any failure asks WorkManager to retry.
class ConfigUpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        LoggerProvider.getLogger().debug("Fetching configuration")
        try {
            val url = "/rest/nC/v1"
            val apiKey = "YOUR_API_KEY"

            val headers = mapOf(Pair("Accept", "application/json"), Pair("Content-Type", "application/json"))

            return with(AdsComponent.instance) {
                val networkingService = networkingService

                // use closes the fetched response once saveConfiguration returns or throws, so the
                // save has to read it inside this block. The block's Result.success() becomes the
                // value that doWork returns.
                networkingService.fetch(HttpMethod.GET, url, headers = headers, mediaType = apiKey).use {
                    updateService.saveConfiguration(it)

                    LoggerProvider.getLogger().debug("Configuration fetched/saved - Notify live config observers")

                    Result.success()
                }
            }
        } catch (err: Throwable) {
            LoggerProvider.getLogger().error("Worker failed to fetch configs. Retry: {}", err.toString())
            return Result.retry()
        }
    }

    companion object
}
