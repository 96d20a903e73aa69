package video.renderer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import b6.d0_2;
import b6.u_2;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import x6.k_2;
import x6.n_2;
import x6.s_2;
import x6.t_2;
import x6.w_2;

import y6.o_2;
import y6.r_2;

import z6.h0_2;

/**
 * A disk cache shared by every renderer view, limited to 10 MB with least-recently-used eviction.
 */
public class RendererCache {
    public Logger logger;
    public r_2 cache;
    public n_2 dataSpec;
    public static RendererCache instance;

    public RendererCache(Activity activity) {
        logger = LoggerFactory.getLogger("O7InvRen");
        logger.debug("Renderer Cache Init");

        // The cache lives in the app's external files directory. Only the top-level files are
        // deleted at startup, so each process starts with an empty cache.
        File cacheRoot = activity.getExternalFilesDir(null);
        File cacheDir = new File(cacheRoot, "o7inventoryRendererCache");

        if (cacheDir.exists()) {
            clear(cacheDir);
        }

        // 10L * 1024 * 1024 gives a limit of 10,485,760 bytes.
        o_2 leastRecentlyUsedCacheEvictor = new o_2(10L * 1024 * 1024);
        cache = new r_2(cacheDir, leastRecentlyUsedCacheEvictor, new c5.c_2(activity.getApplicationContext()));
    }

    private void clear(File cacheDir) {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The result of delete is ignored. Subdirectories, and files that fail to delete,
                // stay in place.
                file.delete();
            }
        }
    }

    public u_2 buildMediaSource(Uri videoUri, Context context) throws IOException, InterruptedException {
        logger.debug("Building MediaSource: {}", System.currentTimeMillis());

        // The spec starts at position 0 with length -1, meaning the whole resource until its end.
        dataSpec = new n_2(videoUri, 0L, -1L);
        String userAgent = h0_2.E(context, "o7InventoryVideoRenderer");

        t_2.b_2 dataSourceFactory =
                new t_2.b_2();
        dataSourceFactory.b = userAgent;
        Context appCtx = context.getApplicationContext();
        k_2 httpDataSource = dataSourceFactory.createDataSource();
        x6.r_2 upstream = new x6.r_2(appCtx, httpDataSource);

        // Create the cache data source
        w_2 cacheReadDataSource = new w_2();
        // Cache files are written in pieces of at most 5 MB (5,242,880 bytes), using a 20 KB write
        // buffer.
        y6.b_2 cacheWriteDataSink = new y6.b_2(cache, 5242880L, 20480);
        y6.c_2 cacheDataSource = new y6.c_2(cache, upstream, cacheReadDataSource, cacheWriteDataSink, null, 0, null, 0, null);
        // The whole file is downloaded into the cache on the calling thread before the media
        // source is built, so the player reads from the cache.
        cacheFile(dataSpec, cache, cacheDataSource);

        y6.c_2.b_2 cacheDataSourceFactory2 = new y6.c_2.b_2();
        cacheDataSourceFactory2.a = cache;
        cacheDataSourceFactory2.d = new s_2(appCtx, h0_2.E(appCtx, "o7InventoryVideoRenderer"));
        d0_2 source = new d0_2.b_2(cacheDataSourceFactory2).a(videoUri);

        logger.debug("Done Building MediaSource: {}", System.currentTimeMillis());
        return source;
    }

    // Reads every range of the spec that is not cached yet through the cache data source
    private void cacheFile(n_2 dataSpec, y6.a_2 cache, y6.c_2 cacheDataSource) throws IOException {
        byte[] temporaryBuffer = new byte[128 * 1024];

        String key = dataSpec.h == null ? dataSpec.a.toString() : dataSpec.h;
        long position = dataSpec.f;
        cache.a(key, position, dataSpec.g);
        long end;
        if (dataSpec.g != -1L) {
            end = dataSpec.f + dataSpec.g;
        } else {
            end = aa.u_2.b(cache.getContentMetadata(key));
        }
        // An end of -1 means the length is still unknown. The loop keeps running until a read
        // reveals the end.
        while (end == -1L || position < end) {
            // A positive result is the length of data already cached at this position, which is
            // skipped. A result of zero or below is the length of the missing gap, negated.
            long blockLength = cache.getCachedLength(key, position, end == -1L ? Long.MAX_VALUE : end - position);
            if (blockLength > 0L) {
                position += blockLength;
            } else {
                long missingLength = -blockLength;
                // A gap of Long.MAX_VALUE means the gap runs to an unknown end, so it is treated
                // as unbounded.
                if (missingLength == Long.MAX_VALUE) {
                    missingLength = -1L;
                }
                boolean isLastBlock = position + missingLength == end || missingLength == -1L;
                boolean isDataSourceOpen = false;
                long resolvedLength = -1L;
                if (missingLength != -1L) {
                    n_2.b_2 boundedBuilder = dataSpec.a();
                    boundedBuilder.f = position;
                    boundedBuilder.g = missingLength;
                    n_2 boundedSpec = boundedBuilder.a();
                    try {
                        resolvedLength = cacheDataSource.a(boundedSpec);
                        isDataSourceOpen = true;
                    } catch (IOException e) {
                        try {
                            cacheDataSource.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // If the bounded open failed or was skipped, the method retries once with an
                // open-ended spec. An error on this retry is passed to the caller.
                if (!isDataSourceOpen) {
                    n_2.b_2 unboundedBuilder = dataSpec.a();
                    unboundedBuilder.f = position;
                    unboundedBuilder.g = -1L;
                    n_2 unboundedSpec = unboundedBuilder.a();
                    try {
                        resolvedLength = cacheDataSource.a(unboundedSpec);
                    } catch (IOException e) {
                        try {
                            cacheDataSource.close();
                        } catch (IOException ignored) {
                        }
                        throw e;
                    }
                }
                if (isLastBlock && resolvedLength != -1L) {
                    end = position + resolvedLength;
                }
                int bytesRead = 0;
                int totalBytesRead = 0;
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
                    // The length actually read sets the end for the last block, so the outer loop
                    // stops after this block.
                    end = position + totalBytesRead;
                }
                cacheDataSource.close();
                position += totalBytesRead;
            }
        }
    }
}
