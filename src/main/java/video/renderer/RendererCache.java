/*
 * Keeps a disk cache for video ads and builds ExoPlayer media sources that play through it. The
 * constructor empties the cache directory under the activity's external files area and opens a
 * SimpleCache capped by least-recently-used eviction. buildMediaSource first downloads every
 * uncached range of the URI into that cache on the calling thread via cacheFile. Only then does it
 * return a ProgressiveMediaSource whose data source factory reads from the same cache, so playback
 * can be served from disk. The static instance field lets views share one cache; this class never
 * assigns it, so callers fill it in.
 */
package video.renderer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import com.google.android.exoplayer2.util.Util;

public class RendererCache {
    public Logger logger;
    public SimpleCache cache;
    public DataSpec dataSpec;
    public static RendererCache instance;

    public RendererCache(Activity activity) {
        logger = LoggerFactory.getLogger("O7InvRen");
        logger.debug("Renderer Cache Init");

        File cacheRoot = activity.getExternalFilesDir(null);
        File cacheDir = new File(cacheRoot, "o7inventoryRendererCache");

        // The entries left from a previous run are deleted before SimpleCache opens the folder, so
        // each construction starts from an empty cache.
        if (cacheDir.exists()) {
            clear(cacheDir);
        }

        // 10L * 1024 * 1024 is 10485760 bytes, so once the cached spans exceed 10 MiB the least
        // recently used ones are evicted.
        LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(10L * 1024 * 1024);
        cache = new SimpleCache(cacheDir, leastRecentlyUsedCacheEvictor, new com.google.android.exoplayer2.database.StandaloneDatabaseProvider(activity.getApplicationContext()));
    }

    /**
     * Removes only the entries listed directly under the directory, ignoring whether each delete
     * succeeds; a null listing, as when the path is not a directory, leaves everything untouched.
     */
    private void clear(File cacheDir) {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public MediaSource buildMediaSource(Uri videoUri, Context context) throws IOException, InterruptedException {
        logger.debug("Building MediaSource: {}", System.currentTimeMillis());

        // Position 0 and length -1 ask for the whole resource with its length unknown, which is
        // why cacheFile has to learn the end from metadata or from the reads themselves.
        dataSpec = new DataSpec(videoUri, 0L, -1L);
        String userAgent = Util.getUserAgent(context, "o7InventoryVideoRenderer");

        DefaultHttpDataSource.Factory dataSourceFactory =
                new DefaultHttpDataSource.Factory();
        dataSourceFactory.setUserAgent(userAgent);
        Context appCtx = context.getApplicationContext();
        DataSource httpDataSource = dataSourceFactory.createDataSource();
        com.google.android.exoplayer2.upstream.DefaultDataSource upstream = new com.google.android.exoplayer2.upstream.DefaultDataSource(appCtx, httpDataSource);

        // Create the cache data source
        FileDataSource cacheReadDataSource = new FileDataSource();
        // Writes cached data in fragments of at most 5242880 bytes (5 MiB) through a 20480-byte
        // buffer.
        com.google.android.exoplayer2.upstream.cache.CacheDataSink cacheWriteDataSink = new com.google.android.exoplayer2.upstream.cache.CacheDataSink(cache, 5242880L, 20480);
        com.google.android.exoplayer2.upstream.cache.CacheDataSource cacheDataSource = new com.google.android.exoplayer2.upstream.cache.CacheDataSource(cache, upstream, cacheReadDataSource, cacheWriteDataSink, 0, null);
        // Blocks until the whole file is in the cache, doing network reads on the calling thread;
        // an IOException from it escapes before any media source is built.
        cacheFile(dataSpec, cache, cacheDataSource);

        // Playback uses a separate factory over the same cache, so its reads can be served from
        // the bytes cacheFile just stored, with the upstream factory used for any gaps.
        com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheDataSourceFactory2 = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory();
        cacheDataSourceFactory2.setCache(cache);
        cacheDataSourceFactory2.setUpstreamDataSourceFactory(new DefaultDataSourceFactory(appCtx, Util.getUserAgent(appCtx, "o7InventoryVideoRenderer")));
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(cacheDataSourceFactory2).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(videoUri));

        logger.debug("Done Building MediaSource: {}", System.currentTimeMillis());
        return source;
    }

    // Reads every range of the spec that is not cached yet through the cache data source
    private void cacheFile(DataSpec dataSpec, com.google.android.exoplayer2.upstream.cache.Cache cache, com.google.android.exoplayer2.upstream.cache.CacheDataSource cacheDataSource) throws IOException {
        byte[] temporaryBuffer = new byte[128 * 1024];

        String key = dataSpec.key == null ? dataSpec.uri.toString() : dataSpec.key;
        long position = dataSpec.position;
        cache.getCachedBytes(key, position, dataSpec.length);
        long end;
        // With a known length the end is fixed; otherwise it comes from the stored content
        // metadata and stays -1 if no length has been recorded for the key.
        if (dataSpec.length != -1L) {
            end = dataSpec.position + dataSpec.length;
        } else {
            end = com.google.android.exoplayer2.upstream.cache.ContentMetadata.getContentLength(cache.getContentMetadata(key));
        }
        while (end == -1L || position < end) {
            // getCachedLength returns the length of the cached block starting at position when
            // positive, or minus the length of the gap when not; e.g. with end 1000 and bytes 0 to
            // 399 cached it returns 400 at position 0, and -600 at position 400.
            long blockLength = cache.getCachedLength(key, position, end == -1L ? Long.MAX_VALUE : end - position);
            if (blockLength > 0L) {
                position += blockLength;
            } else {
                long missingLength = -blockLength;
                // An unbounded gap comes back as -Long.MAX_VALUE, which is mapped to -1 so the
                // spec below is opened without a length.
                if (missingLength == Long.MAX_VALUE) {
                    missingLength = -1L;
                }
                // With end 1000 and a gap of 600 starting at position 400, the gap reaches the
                // end, so this is the last block and end is corrected from what is actually opened
                // and read.
                boolean isLastBlock = position + missingLength == end || missingLength == -1L;
                boolean isDataSourceOpen = false;
                long resolvedLength = -1L;
                if (missingLength != -1L) {
                    DataSpec.Builder boundedBuilder = dataSpec.buildUpon();
                    boundedBuilder.setPosition(position);
                    boundedBuilder.setLength(missingLength);
                    DataSpec boundedSpec = boundedBuilder.build();
                    // If opening the bounded range fails, the source is closed and the same
                    // position is retried below with no length.
                    try {
                        resolvedLength = cacheDataSource.open(boundedSpec);
                        isDataSourceOpen = true;
                    } catch (IOException e) {
                        try {
                            cacheDataSource.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                if (!isDataSourceOpen) {
                    DataSpec.Builder unboundedBuilder = dataSpec.buildUpon();
                    unboundedBuilder.setPosition(position);
                    unboundedBuilder.setLength(-1L);
                    DataSpec unboundedSpec = unboundedBuilder.build();
                    try {
                        resolvedLength = cacheDataSource.open(unboundedSpec);
                    } catch (IOException e) {
                        try {
                            cacheDataSource.close();
                        } catch (IOException ignored) {
                        }
                        // Only a failure of the unbounded open is fatal; it propagates after the
                        // source has been closed.
                        throw e;
                    }
                }
                if (isLastBlock && resolvedLength != -1L) {
                    end = position + resolvedLength;
                }
                int bytesRead = 0;
                int totalBytesRead = 0;
                // Reads until the source reports end of input (-1), which is what pushes the data
                // through the cache sink; the buffer contents themselves are discarded.
                while (bytesRead != -1) {
                    try {
                        bytesRead = cacheDataSource.read(temporaryBuffer, 0, temporaryBuffer.length);
                    } catch (IOException e) {
                        try {
                            cacheDataSource.close();
                        } catch (IOException ignored) {
                        }
                        throw e;
                    }
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                    }
                }
                if (isLastBlock) {
                    // Replacing end with the count actually read lets the outer loop stop even
                    // when the length was never known.
                    end = position + totalBytesRead;
                }
                // The source is closed before position moves past the bytes read, so the next gap
                // opens a fresh range.
                cacheDataSource.close();
                position += totalBytesRead;
            }
        }
    }
}
