/*
 * Static helpers around the main looper and the app's pause flag, plus small stream, package,
 * hashing and file utilities. The main-thread Handler is created when the class loads, and both
 * post and runOnMainThread use it. onAppPaused sets the paused flag, onEngineResumed clears it,
 * and isPaused reads it from any thread.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Runs work on the main thread and keeps whether the app is paused (between the activity's
 * onPause and the engine's resume).
 */
public final class MainThreadHelper {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Writes the JSON of the replies sent to the engine; null fields are left out. */
    public static final Gson jsonSerializer = new Gson();

    /**
     * Volatile, because the pause and resume calls and the readers may run on different threads.
     */
    private static volatile boolean paused;

    private MainThreadHelper() {
    }

    /** Queues the task on the main thread, also when called from it. */
    public static void post(Runnable task) {
        // Even on the main thread, the task runs only after the current message finishes.
        handler.post(task);
    }

    /** Runs the task at once when called on the main thread, else queues it there. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so the caller waits for the task and sees any exception it
            // throws.
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void onAppPaused() {
        paused = true;
    }

    public static void onEngineResumed() {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        // Reads 8 KB at a time until the end of the stream; the stream is left open for the caller
        // to close.
        while ((read = stream.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        // Bytes are decoded only after all are read, so a multi-byte character split across chunks
        // stays whole.
        return buffer.toString(StandardCharsets.UTF_8.name());
    }

    /** True when a package of that name is installed; a null or empty name is not. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A file name for caching what the url points at: the hex MD5 of the url. */
    public static String toFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, and %032x pads the result back to 32 digits; a
            // digest starting with 0x0a would otherwise give 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the directory with everything in it; a missing one is left as it is. */
    public static void deleteDir(File dir) {
        // listFiles returns null for a missing path or a plain file, so those go straight to the
        // final delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
