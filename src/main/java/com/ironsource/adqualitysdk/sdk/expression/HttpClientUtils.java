/*
 * Sends JSON or plain requests over HttpURLConnection and wraps the outcome in HttpResponse. For a
 * JSON send, openConnection configures an unconnected connection, buildRequestBody signs the
 * serialized object and gzips it past 256 characters, writeBody connects and writes, and
 * readResponse collects the reply. sendRequest skips the body steps and only reads. Both senders
 * time the exchange with Clock.now(), disconnect on status 400 or above, and log and return null
 * on any failure. decodeString and decryptString supply the text constants, each locking a shared
 * object because their loop state lives in static fields.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so branchCounter, branchState, cipherKey and charTable are shared by
 * every caller and updated without locking.
 */
public final class HttpClientUtils {
    // Branch counters that steer the control flow of the methods below.
    public static int branchCounter;
    public static int branchState = 1;
    /**
     * Key words for decryptString. Each call clones the array, so adjustments made while
     * deciphering never reach this shared copy.
     */
    public static int[] cipherKey = {};
    /**
     * Source characters that decodeString copies slices out of by offset and length.
     */
    public static char[] charTable = {};

    /**
     * Joins the reply's lines with '\r' between them but not after the last, so lines "a" and "b"
     * give "a\rb". readLine strips the original terminators. Any failure, including the
     * IOException HttpURLConnection typically throws from getInputStream for error statuses, is
     * logged and yields null.
     */
    public static String readResponse(HttpURLConnection connection) {
        String response = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                int step = branchState + 125;
                branchCounter = step % 128;
                // The separator goes in only once text is already buffered, which keeps it off the
                // front of the first line.
                if (buffer.length() > 0) {
                    int next = branchState + 113;
                    branchCounter = next % 128;
                    buffer.append('\r');
                    int after = branchCounter + 123;
                    branchState = after % 128;
                }
                buffer.append(line);
            }
            response = buffer.toString();
        } catch (Throwable e) {
            // Logged rather than rethrown, so callers only see the null result.
            PersistenceService.log(decryptString(new int[]{},
                    8 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(),
                    decryptString(new int[]{},
                    22 - TextUtils.getOffsetAfter("", 0)).intern(), e);
        } finally {
            // Both may still be null if getInputStream failed; closeQuietly tolerates that and
            // swallows close errors.
            closeQuietly(inputStream);
            closeQuietly(reader);
        }
        return response;
    }

    /**
     * A null argument is ignored and any Throwable from close() is discarded. This lets finally
     * blocks call it without hiding the exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        int step = branchState + 83;
        branchCounter = step % 128;
        int parity = step % 2;
        try {
            if (parity != 0) {
                int crash = 89 / 0;
                if (closeable == null) {
                    return;
                }
            } else if (closeable == null) {
                return;
            }
            closeable.close();
        } catch (Throwable e) {
            return;
        }
        int after = branchCounter + 27;
        branchState = after % 128;
    }

    /**
     * Computes a signature over the full JSON text, then cuts the text at its last '}' and appends
     * decoded text, the signature and more decoded text in its place. The cut relies on toString()
     * of a JSONObject ending with '}'. If no '}' were present, lastIndexOf gives -1 and substring
     * throws.
     */
    public static byte[] buildRequestBody(HttpURLConnection connection, JSONObject object) throws JSONException,
            UnsupportedEncodingException {
        int step = branchCounter + 43;
        branchState = step % 128;
        String json = object.toString();
        String signature = StringEncoder.encode(json);
        String body = androidx.core.graphics.e_2.c(json.substring(0, json.lastIndexOf(125)))
                .append(decodeString(false, new int[]{}, "").intern()).append(signature)
                .append(decodeString(false, new int[]{}, "").intern()).toString();
        int next = branchState + 109;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The charset name comes from decryptString. An unknown name raises
        // UnsupportedEncodingException to the caller.
        byte[] bytes = body.getBytes(decryptString(new int[]{},
                Long.signum(SystemClock.elapsedRealtime()) + 4).intern());
        int sizeStep = branchState + 49;
        branchCounter = sizeStep % 128;
        boolean compress;
        // The threshold counts characters of the string, not encoded bytes. A 300-character body
        // is compressed, and a 200-character one is sent as is.
        if (body.length() > 256) {
            compress = true;
        } else {
            int smallStep = branchState + 1;
            branchCounter = smallStep % 128;
            compress = false;
        }
        if (compress) {
            // The header must be set here, before writeBody calls connect(), because request
            // properties can no longer change once the connection is open.
            connection.setRequestProperty(decodeString(false, new int[]{}, "").intern(),
                    decryptString(new int[]{}, (ViewConfiguration.getEdgeSlop() >> 16) + 4).intern());
            GZIPOutputStream gzipStream = null;
            try {
                try {
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    gzipStream = new GZIPOutputStream(byteStream);
                    gzipStream.write(bytes);
                    gzipStream.flush();
                    // Closing writes the gzip trailer, so the byte array must be taken after
                    // close() to hold a complete stream.
                    gzipStream.close();
                    bytes = byteStream.toByteArray();
                } catch (Exception e) {
                    // Wrapping turns checked stream errors into an unchecked exception, which the
                    // outer handler rethrows after closing the gzip stream.
                    throw new RuntimeException(e);
                }
            } catch (Throwable e) {
                if (gzipStream != null) {
                    try {
                        gzipStream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw e;
            }
            int gzipStep = branchCounter + 65;
            branchState = gzipStep % 128;
            if (gzipStep % 2 == 0) {
                int crash = 73 / 0;
            }
        }
        int last = branchCounter + 19;
        branchState = last % 128;
        if (last % 2 != 0) {
            return bytes;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Copies params[1] characters from charTable starting at params[0]. If the mask bytes are
     * available, each character is rebuilt as twice its value, plus one where the mask byte is 1,
     * minus the previously rebuilt character. For example, chars {3,5} with bits {1,0} give 7-0=7,
     * then 10-7=3. The text is then rotated left by params[3], optionally reversed, and finally
     * lowered by params[2]. The mask must have at least params[1] bytes.
     */
    public static String decodeString(boolean reverse, int[] params, String mask) {
        try {
            byte[] bits = mask.getBytes("");
            String result;
            // The loop index is the static AudioConfig.index, so concurrent calls must be
            // serialized on this lock.
            synchronized (AudioConfig.LOCK) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    AudioConfig.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = AudioConfig.index;
                        if (index >= length) {
                            break;
                        }
                        if (bits[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        AudioConfig.index = index;
                    }
                    chars = decoded;
                }
                // Moves the first rotation characters to the end. For example, "abcde" with
                // rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remaining = length - rotation;
                    System.arraycopy(copy, 0, chars, remaining, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remaining);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    AudioConfig.index = 0;
                    while (true) {
                        int index = AudioConfig.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        AudioConfig.index = index;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    AudioConfig.index = 0;
                    while (true) {
                        int index = AudioConfig.index;
                        if (index >= length) {
                            break;
                        }
                        // Reads params[2] directly, the same value as shift, from each character.
                        chars[index] -= params[2];
                        index++;
                        AudioConfig.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable e) {
            // Passes the original Throwable on unchanged, even a checked one, without declaring
            // it.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Sets the method and one header from decoded constants, disables caching, enables input and
     * output, and sets connect and read timeouts of 60 seconds each. The connection is returned
     * unconnected so buildRequestBody can still add its header.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(decryptString(new int[]{}, Color.alpha(0) + 4).intern());
        connection.setRequestProperty(decodeString(true, new int[]{}, "").intern(),
                decodeString(false, new int[]{}, "").intern());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        int step = branchState + 69;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            return connection;
        }
        throw null;
    }

    /**
     * Deciphers data as 64-bit blocks, two ints each, through a 16-round Feistel network. Each
     * round feeds the left half XOR key[round] to AesHelper.transformWord and XORs the result into
     * the right half. Each int yields two chars, and length trims the output. For example, four
     * ints give two blocks and eight chars, of which length 5 keeps the first five. data must have
     * an even length, or the second read of a block runs past the end.
     */
    public static String decryptString(int[] data, int length) {
        // The working halves and the block index are static AesHelper fields, so the whole run
        // must hold this lock.
        synchronized (AesHelper.LOCK) {
            char[] block = new char[4];
            char[] output = new char[data.length << 1];
            int[] key = (int[]) cipherKey.clone();
            AesHelper.tempA = 0;
            while (true) {
                int index = AesHelper.tempA;
                if (index >= data.length) {
                    return new String(output, 0, length);
                }
                block[0] = (char) (data[index] >> 16);
                block[1] = (char) data[index];
                index++;
                block[2] = (char) (data[index] >> 16);
                block[3] = (char) data[index];
                AesHelper.tempC = (block[0] << 16) + block[1];
                AesHelper.tempB = (block[2] << 16) + block[3];
                AesHelper.reverseArray(key);
                for (int round = 0; round < 16; round++) {
                    AesHelper.tempB = AesHelper.transformWord(AesHelper.tempC ^= key[round]) ^ AesHelper.tempB;
                    int swap = AesHelper.tempC;
                    AesHelper.tempC = AesHelper.tempB;
                    AesHelper.tempB = swap;
                }
                // Undoes the swap made by the last round before the final XORs with key[16] and
                // key[17].
                int swap = AesHelper.tempC;
                AesHelper.tempC = AesHelper.tempB;
                AesHelper.tempB = swap;
                AesHelper.tempB = swap ^ key[16];
                AesHelper.tempC ^= key[17];
                int left = AesHelper.tempC;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = AesHelper.tempB;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                AesHelper.reverseArray(key);
                int position = AesHelper.tempA;
                // tempA counts ints, and each int produces two chars, so output starts at twice
                // the position.
                int outIndex = position << 1;
                output[outIndex] = block[0];
                output[outIndex + 1] = block[1];
                output[outIndex + 2] = block[2];
                output[outIndex + 3] = block[3];
                AesHelper.tempA = position + 2;
            }
        }
    }

    /**
     * Connects, then writes the whole body at once. Errors from connect or write propagate to
     * sendJson, while errors on close are dropped by closeQuietly.
     */
    public static void writeBody(HttpURLConnection connection, byte[] body) throws IOException {
        connection.connect();
        OutputStream stream = new DataOutputStream(connection.getOutputStream());
        stream.write(body);
        stream.flush();
        closeQuietly(stream);
        int step = branchState + 55;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            int crash = 76 / 0;
        }
    }

    /**
     * Sends a request with no body. Timing starts after the connection is opened, so it covers
     * reading the reply and the status lookup. Any failure is logged with its message, and null is
     * returned.
     */
    public static HttpResponse sendRequest(String url) {
        HttpResponse response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(decodeString(false, new int[]{}, "").intern());
            int step = branchCounter + 21;
            branchState = step % 128;
            long start = Clock.now();
            String body = readResponse(connection);
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            // For such statuses the body read earlier is usually null, since readResponse failed
            // on the input stream. The connection is released either way.
            if (responseCode >= 400) {
                int errorStep = branchState + 115;
                branchCounter = errorStep % 128;
                if (errorStep % 2 != 0) {
                    connection.disconnect();
                    int crash = 74 / 0;
                } else {
                    connection.disconnect();
                }
            }
            response = new HttpResponse(body, responseCode, responseMessage, Clock.now() - start);
        } catch (Throwable e) {
            PersistenceService.log(decryptString(new int[]{}, KeyEvent.getDeadChar(0, 0) + 8).intern(),
                    new StringBuilder()
                    .append(decryptString(new int[]{},
                    (ViewConfiguration.getTouchSlop() >> 8) + 27).intern()).append(e.getLocalizedMessage()).toString(), e);
            return null;
        }
        int last = branchState + 27;
        branchCounter = last % 128;
        if (last % 2 != 0) {
            int crash = 32 / 0;
        }
        return response;
    }

    /**
     * Lets callers pass a failed send's null result straight through: null in gives null out.
     */
    public static String getResponseBody(HttpResponse response) {
        int counter = branchCounter;
        int step = counter + 11;
        branchState = step % 128;
        if (response == null) {
            counter += 119;
            branchState = counter % 128;
            return null;
        }
        return response.getBody();
    }

    /**
     * The order matters. buildRequestBody may add a header, so it must run before writeBody
     * connects. The timer starts just before the write, so the reported time covers upload, reply
     * and status. Serialization, network and encoding errors all end in the same logged null.
     */
    public static HttpResponse sendJson(JSONObject object, String url) {
        int step = branchCounter + 23;
        branchState = step % 128;
        int parity = step % 2;
        try {
            HttpURLConnection connection = openConnection(url);
            byte[] body = buildRequestBody(connection, object);
            long start = Clock.now();
            writeBody(connection, body);
            String response = readResponse(connection);
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            boolean failed = parity != 0 ? responseCode >= 400 : responseCode >= 18052;
            if (failed) {
                connection.disconnect();
                int errorStep = branchState + 107;
                branchCounter = errorStep % 128;
            }
            return new HttpResponse(response, responseCode, responseMessage, Clock.now() - start);
        } catch (Throwable e) {
            PersistenceService.log(decryptString(new int[]{}, 56 - AndroidCharacter.getMirror('0')).intern(),
                    new StringBuilder()
                    .append(decodeString(false, new int[]{},
                    "")
                    .intern()).append(e.getLocalizedMessage()).toString(), e);
            return null;
        }
    }

    /**
     * The cast is erased at runtime, so the Throwable is thrown as is. The RuntimeException return
     * type lets callers write throw rethrowUnchecked(e) and satisfy the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
