/*
 * Wraps two WebViewClient instances so that one WebView can drive both. For each callback, the
 * primary client is called inside a try block. Any Throwable it raises is reported through
 * ErrorReporter and swallowed, and the fallback client, or the base WebViewClient default, then
 * handles the same arguments. Where a callback returns a value, the fallback's or the default's
 * value is what WebView receives. The exception is URL overriding: a true from the primary ends
 * the chain, and nested DelegatingWebViewClient fallbacks are notified with a forcing flag. Two
 * static helpers turn packed character data into strings used as error tags and as the names
 * __forwardInvoke matches when it hands back either client. Both helpers keep their loop index in
 * static state that they guard with class-level locks.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Objects;

/**
 * Forwards every callback first to the primary client, then to the fallback client,
 * or to the default WebViewClient behaviour when there is no fallback client.
 */
public class DelegatingWebViewClient extends android.webkit.WebViewClient implements Invocable, WebViewClientProvider {
    /**
     * Static, so it is shared by every instance and thread. Each assignment stores the other
     * counter plus a constant, reduced mod 128, so the value stays between 0 and 127.
     */
    public static int stateCounter;
    /**
     * Paired with stateCounter and updated the same way, from stateCounter plus a constant and
     * then mod 128; it starts at 1.
     */
    public static int stateIndex = 1;
    /**
     * Source characters that decryptString slices by offset and length. It is static, so all calls
     * read the same table.
     */
    public static char[] cipherTable = {};
    /**
     * Second client in the chain. For callbacks that return a value, its value is handed back to
     * WebView. When it is null, the base WebViewClient defaults run instead. getWebViewClient
     * exposes this field.
     */
    public WebViewClient fallbackClient;
    /**
     * Client notified first on each callback. It is dereferenced without a null check, so a null
     * or throwing primary fails inside each try block; the failure is reported and the fallback
     * path still runs.
     */
    public WebViewClient primaryClient;

    /**
     * Argument order is fallback first, then primary. Both are stored as given with no validation,
     * and the fallback may be null.
     */
    public DelegatingWebViewClient(WebViewClient fallbackClient, WebViewClient primaryClient) {
        this.fallbackClient = fallbackClient;
        this.primaryClient = primaryClient;
    }

    /**
     * Decodes a slice of the cipher table described by offset, length, shift and rotation.
     */
    public static String decryptString(boolean z, int[] iArr, String str) {
        // Reads iArr as offset, length, shift and rotation, then copies that slice of cipherTable.
        // It then applies four steps in order: a bit-driven difference decode, a left rotation, a
        // reversal when z is true, and a subtraction of the shift. iArr needs four entries, offset
        // plus length must fit the table, and str must yield at least length bytes, or the copy
        // and loops throw.
        try {
            byte[] bytes = str.getBytes("");
            String result;
            // The loop position lives in the static DecodeState2.index, so the whole decode holds
            // DecodeState2.lock. Without the lock, concurrent calls would overwrite each other's
            // position mid-loop.
            synchronized (DecodeState2.lock) {
                int offset = iArr[0];
                int length = iArr[1];
                int shift = iArr[2];
                int rotation = iArr[3];
                char[] table = DelegatingWebViewClient.cipherTable;
                char[] chars = new char[length];
                // Working on a copy means the later in-place steps, such as the shift subtraction,
                // never alter the shared table.
                System.arraycopy(table, offset, chars, 0, length);
                if (bytes != null) {
                    char[] decoded = new char[length];
                    DecodeState2.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = DecodeState2.index;
                        if (index >= length) {
                            break;
                        }
                        // Each output char is twice the source char, plus one when the matching
                        // byte is 1, minus the previous output char. For example, source {3, 5}
                        // with bytes {1, 0} gives 2*3+1-0 = 7, then 2*5-7 = 3. Char arithmetic
                        // wraps at 16 bits.
                        if (bytes[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        // Each char is decoded relative to the one before it, so the chars must be
                        // processed strictly in order, starting from zero.
                        previous = decoded[index];
                        index++;
                        DecodeState2.index = index;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation positions: with length 5 and rotation 2, "abcde"
                // becomes "cdeab" as the first two chars move to the end. rotation must not exceed
                // length, or rest turns negative and the copy throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    // Copying from a separate array matters because the source and target ranges
                    // would otherwise overlap within the same array.
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Reversal runs after rotation and the two do not commute: rotating "abcde" by 2
                // and then reversing gives "baedc", while reversing first gives "edcba" and then
                // "cbaed".
                if (z) {
                    char[] reversed = new char[length];
                    DecodeState2.index = 0;
                    while (true) {
                        int index = DecodeState2.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        DecodeState2.index = index;
                    }
                    chars = reversed;
                }
                // Every char is reduced by the shift value. A shift of zero or less leaves the
                // chars unchanged, because the step is skipped.
                if (shift > 0) {
                    DecodeState2.index = 0;
                    while (true) {
                        int index = DecodeState2.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= iArr[2];
                        index++;
                        DecodeState2.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            // Lets the original Throwable escape as it was, checked or not, instead of wrapping
            // it. The throw keyword keeps the compiler satisfied that the method ends here.
            throw rethrow(th);
        }
    }

    /**
     * Decodes a string with a key stream derived from the two key strings.
     */
    public static String decryptWithKey(int i, char c, String str, String str2, String str3) {
        // Builds a four-slot key stream from str2 (keys) and str3 (carries), seeded by c and i,
        // and XORs it into the chars of str. Slot 2 of str3 is always adjusted, and for a
        // non-empty str slots 0 to 3 of both strings are read and written. So both key strings
        // need at least four chars, or the array indexing throws.
        char[] carrySeed = str3.toCharArray();
        char[] keySeed = str2.toCharArray();
        char[] input = str.toCharArray();
        // The loop index and last key live in static SyncLocks fields, so the whole stream runs
        // under SyncLocks.LOCK to keep concurrent calls from sharing a position.
        synchronized (SyncLocks.LOCK) {
            // Cloning keeps the callers' seed arrays untouched, so the same key strings can be
            // reused with other c and i values.
            char[] keys = keySeed.clone();
            char[] carries = carrySeed.clone();
            // c is folded into key slot 0 and i is added to carry slot 2, wrapping at 16 bits. As
            // a result, different (i, c) pairs give different streams from the same seeds.
            keys[0] = (char) (c ^ keys[0]);
            carries[2] += (char) i;
            int length = input.length;
            char[] output = new char[length];
            SyncLocks.count = 0;
            while (true) {
                int index = SyncLocks.count;
                if (index >= length) {
                    return new String(output);
                }
                // Step n reads key slot n % 4 and carry slot (n + 2) % 4, then rewrites slot (n +
                // 3) % 4 of both arrays. For n = 0 it reads key 0 and carry 2 and updates slot 3;
                // for n = 1 it reads key 1 and carry 3 and updates slot 0.
                int carryIndex = (index + 2) % 4;
                int keyIndex = (index + 3) % 4;
                // A char times 32718 plus a char is at most 65535 * 32718 + 65535 = 2,144,239,665,
                // which still fits in an int, so no long is needed. The remainder mod 65535
                // becomes the new key.
                char nextKey = SyncLocks.current = (char) ((keys[index % 4] * 32718 + carries[carryIndex]) % 65535);
                // The carry is the quotient for the old key in the slot being replaced. It must be
                // computed before the next line overwrites that slot, or the stream changes.
                carries[keyIndex] = (char) ((keys[keyIndex] * 32718 + carries[carryIndex]) / 65535);
                keys[keyIndex] = nextKey;
                int position = SyncLocks.count;
                // The output char is the input char XOR the key just stored XOR 200. The zero
                // terms leave the value unchanged.
                output[position] = (char) (int) (input[position] ^ keys[keyIndex] ^ 0L ^ 0 ^ 200);
                SyncLocks.count = position + 1;
            }
        }
    }

    /**
     * z forces the request to count as overridden. A true from the primary, or z, returns true.
     * Before that, the request is pushed with z = true into a fallback that is itself a
     * DelegatingWebViewClient, so that nested primary still sees the request even though the outer
     * answer is already fixed. Otherwise the fallback's answer, or the base default, is returned.
     */
    public final boolean shouldOverrideRequest(WebView webView, WebResourceRequest webResourceRequest, boolean z) {
        int i = stateIndex + 41;
        stateCounter = i % 128;
        int i1 = i % 2;
        try {
            if (i1 != 0) {
                this.primaryClient.shouldOverrideUrlLoading(webView, webResourceRequest);
                Objects.requireNonNull(null);
                throw null;
            }
            // The nested call's own result is ignored; true is returned because the decision was
            // already made at this level.
            if (this.primaryClient.shouldOverrideUrlLoading(webView, webResourceRequest) || z) {
                WebViewClient webViewClient = this.fallbackClient;
                if (webViewClient instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient) webViewClient).shouldOverrideRequest(webView, webResourceRequest, true);
                }
                return true;
            }
            int i2 = stateIndex + 101;
            stateCounter = i2 % 128;
            int i3 = i2 % 2;
        } catch (Throwable th) {
            // A primary failure is reported and swallowed, and control continues to the fallback,
            // so a failing primary does not block the load decision.
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        // Fallback failures are also reported and then fall through to the base default's answer
        // below.
        if (webViewClient != null) {
            int i3 = stateIndex + 71;
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
            try {
                if (i4 != 0) {
                    webViewClient.shouldOverrideUrlLoading(webView, webResourceRequest);
                    throw null;
                }
                return webViewClient.shouldOverrideUrlLoading(webView, webResourceRequest);
            } catch (Throwable th) {
                ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                        decryptWithKey(TextUtils.indexOf("", ""), (char) (39514 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                "", "", "").intern(), th, false);
            }
        }
        // Reached when there is no fallback or when the fallback threw.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * Counterpart of shouldOverrideRequest for String URLs, with the same z forcing and nested
     * propagation. It differs in how it picks the fallback: a fallback whose runtime class is
     * exactly WebViewClient is bypassed in favour of the base default.
     */
    public final boolean shouldOverrideUrl(WebView webView, String str, boolean z) {
        try {
            boolean handled = this.primaryClient.shouldOverrideUrlLoading(webView, str);
            if (!handled) {
                int i = stateIndex + 103;
                stateCounter = i % 128;
                int i1 = i % 2;
            }
            // The same stopping rule applies: a true from the primary or a forced z returns true
            // after forwarding into a nested DelegatingWebViewClient with z = true.
            if (handled || z) {
                WebViewClient webViewClient = this.fallbackClient;
                if (webViewClient instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient) webViewClient).shouldOverrideUrl(webView, str, true);
                }
                return true;
            }
        } catch (Throwable th) {
            // The primary's Throwable is reported, and the fallback path below still decides the
            // result.
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        // delegate becomes true only for a non-null fallback of a subclass type. A null fallback
        // and a plain WebViewClient instance both lead to the base default.
        boolean delegate = false;
        if (webViewClient != null) {
            int i1 = stateIndex + 101;
            stateCounter = i1 % 128;
            int i2 = i1 % 2;
            // Only a subclass of the plain WebViewClient gets the URL
            if (!webViewClient.getClass().equals(WebViewClient.class)) {
                int i3 = stateIndex + 95;
                stateCounter = i3 % 128;
                int i4 = i3 % 2;
                delegate = true;
            }
        }
        if (delegate) {
            int i1 = stateIndex + 77;
            stateCounter = i1 % 128;
            int i2 = i1 % 2;
            try {
                if (i2 != 0) {
                    this.fallbackClient.shouldOverrideUrlLoading(webView, str);
                    throw null;
                }
                return this.fallbackClient.shouldOverrideUrlLoading(webView, str);
            } catch (Throwable th) {
                // A fallback failure is reported with its own message, then the base default
                // answers.
                String str2 = decryptString(true, new int[]{}, "").intern();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                float complexToFloat = TypedValue.complexToFloat(0);
                ErrorReporter.report(str2,
                        decryptWithKey(-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                (char) (37057 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                                "", "", "").intern(), th, false);
            }
        }
        // Default answer, used when delegation was skipped or the fallback threw.
        boolean shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(webView, str);
        int i1 = stateCounter + 99;
        stateIndex = i1 % 128;
        if (i1 % 2 != 0) {
            return shouldOverrideUrlLoading;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The primary is notified in its own try block, so its failure is reported without stopping
     * the fallback. The fallback call is not wrapped, so its exceptions reach the caller.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        int i = stateCounter + 59;
        stateIndex = i % 128;
        try {
            if (i % 2 == 0) {
                this.primaryClient.doUpdateVisitedHistory(webView, str, z);
                int i2 = 73 / 0;
            } else {
                this.primaryClient.doUpdateVisitedHistory(webView, str, z);
            }
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            int i2 = stateIndex + 69;
            stateCounter = i2 % 128;
            boolean odd = i2 % 2 != 0;
            webViewClient.doUpdateVisitedHistory(webView, str, z);
            if (!odd) {
                return;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        super.doUpdateVisitedHistory(webView, str, z);
        int i2 = stateCounter + 103;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Both clients receive the same dontResend and resend Messages, so whichever sends one decides
     * the resubmission. With no fallback, the base default sends dontResend.
     */
    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        int i = stateIndex + 15;
        stateCounter = i % 128;
        int i1 = i % 2;
        try {
            this.primaryClient.onFormResubmission(webView, message, message2);
            int i3 = stateIndex + 53;
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(true, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onFormResubmission(webView, message, message2);
            return;
        }
        int i3 = stateCounter + 25;
        stateIndex = i3 % 128;
        boolean odd = i3 % 2 != 0;
        webViewClient.onFormResubmission(webView, message, message2);
        if (odd) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Notification-only callback with no result. The primary sees each resource URL first, then
     * the fallback or the base class does.
     */
    @Override
    public void onLoadResource(WebView webView, String str) {
        int i = stateCounter + 111;
        stateIndex = i % 128;
        int i1 = i % 2;
        try {
            this.primaryClient.onLoadResource(webView, str);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onLoadResource(webView, str);
            return;
        }
        int i3 = stateCounter + 117;
        stateIndex = i3 % 128;
        boolean even = i3 % 2 == 0;
        webViewClient.onLoadResource(webView, str);
        if (!even) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The primary and fallback see the commit in that order. A fallback exception is not caught
     * here and propagates to WebView.
     */
    @Override
    public void onPageCommitVisible(WebView webView, String str) {
        int i = stateCounter + 83;
        stateIndex = i % 128;
        int i1 = i % 2;
        try {
            this.primaryClient.onPageCommitVisible(webView, str);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptWithKey(-16777216 - Color.rgb(0, 0, 0), (char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onPageCommitVisible(webView, str);
            return;
        }
        int i2 = stateCounter + 65;
        stateIndex = i2 % 128;
        boolean even = i2 % 2 == 0;
        webViewClient.onPageCommitVisible(webView, str);
        if (even) {
            try {
                int i4 = 73 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * The fallback receives the page-finished event only after the primary has returned or failed.
     * State the primary sets during this callback is therefore in place when the fallback runs.
     */
    @Override
    public void onPageFinished(WebView webView, String str) {
        try {
            this.primaryClient.onPageFinished(webView, str);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onPageFinished(webView, str);
            int i1 = stateIndex + 1;
            stateCounter = i1 % 128;
            if (i1 % 2 == 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i1 = stateCounter + 31;
        stateIndex = i1 % 128;
        int i2 = i1 % 2;
        webViewClient.onPageFinished(webView, str);
    }

    /**
     * Same ordering as onPageFinished. The favicon Bitmap, which WebView may pass as null, is
     * forwarded unchanged to both clients.
     */
    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        int i = stateCounter + 119;
        stateIndex = i % 128;
        int i1 = i % 2;
        try {
            this.primaryClient.onPageStarted(webView, str, bitmap);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptWithKey(MotionEvent.axisFromString("") + 1, (char) TextUtils.indexOf("", "", 0),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onPageStarted(webView, str, bitmap);
            int i2 = stateCounter + 21;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        webViewClient.onPageStarted(webView, str, bitmap);
    }

    /**
     * One ClientCertRequest is shared by both clients, so the first to call proceed, ignore or
     * cancel acts for both. Without a fallback, the base default cancels it.
     */
    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        try {
            this.primaryClient.onReceivedClientCertRequest(webView, clientCertRequest);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(true, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onReceivedClientCertRequest(webView, clientCertRequest);
            return;
        }
        int i1 = stateIndex + 119;
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        webViewClient.onReceivedClientCertRequest(webView, clientCertRequest);
        int i3 = stateCounter + 27;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Legacy code-and-description error form, routed like the request-based overload further down.
     * Both overloads are wired independently, each going to the matching overload of each client.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        int i1 = stateCounter + 125;
        stateIndex = i1 % 128;
        int i2 = i1 % 2;
        try {
            this.primaryClient.onReceivedError(webView, i, str, str2);
            int i4 = stateCounter + 57;
            stateIndex = i4 % 128;
            int i5 = i4 % 2;
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onReceivedError(webView, i, str, str2);
            return;
        }
        int i4 = stateCounter + 21;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
        webViewClient.onReceivedError(webView, i, str, str2);
    }

    /**
     * Both clients share one HttpAuthHandler. Without a fallback, the base default cancels the
     * authentication.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        int i = stateCounter + 97;
        stateIndex = i % 128;
        int i1 = i % 2;
        try {
            this.primaryClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            int i3 = stateCounter + 91;
            stateIndex = i3 % 128;
            boolean even = i3 % 2 == 0;
            webViewClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
            if (!even) {
                return;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
    }

    /**
     * The request and response objects are passed unchanged to both clients. A primary failure is
     * reported, and the fallback or base class still runs.
     */
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        int i = stateIndex + 61;
        stateCounter = i % 128;
        int i1 = i % 2;
        try {
            this.primaryClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        } catch (Throwable th) {
            String str = decryptString(true, new int[]{}, "").intern();
            int i3 = ViewConfiguration.getPressedStateDuration() >> 16;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ErrorReporter.report(str,
                    decryptWithKey(i3, (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 35619),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            return;
        }
        int i3 = stateIndex + 5;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        webViewClient.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        int i5 = stateCounter + 85;
        stateIndex = i5 % 128;
        if (i5 % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The realm, account and args strings are forwarded unchanged. The primary's failure is
     * reported with a message built by decryptWithKey.
     */
    @Override
    public void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
        try {
            this.primaryClient.onReceivedLoginRequest(webView, str, str2, str3);
        } catch (Throwable th) {
            String str4 = decryptString(true, new int[]{}, "").intern();
            int i1 = 349489858 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            float complexToFloat = TypedValue.complexToFloat(0);
            ErrorReporter.report(str4,
                    decryptWithKey(i1, (char) (29424 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            int i1 = stateCounter + 125;
            stateIndex = i1 % 128;
            boolean even = i1 % 2 == 0;
            webViewClient.onReceivedLoginRequest(webView, str, str2, str3);
            if (even) {
                try {
                    int i3 = 70 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return;
        }
        super.onReceivedLoginRequest(webView, str, str2, str3);
        int i1 = stateCounter + 115;
        stateIndex = i1 % 128;
        if (i1 % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The primary and the fallback receive the same SslErrorHandler, with the fallback called
     * after the primary has acted. Without a fallback, the base default cancels the load.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        try {
            this.primaryClient.onReceivedSslError(webView, sslErrorHandler, sslError);
            int i1 = stateIndex + 45;
            stateCounter = i1 % 128;
            int i2 = i1 % 2;
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptWithKey(-1778978248 - (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) (33272 - View.MeasureSpec.getSize(0)),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            webViewClient.onReceivedSslError(webView, sslErrorHandler, sslError);
            return;
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        int i1 = stateIndex + 69;
        stateCounter = i1 % 128;
        if (i1 % 2 == 0) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The primary's return value is discarded and the fallback's decides. With no fallback this
     * returns true rather than calling the base class. A true tells WebView the render process
     * loss was handled, so the app process is not killed and that WebView must not be used again.
     */
    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        int i = stateCounter + 57;
        stateIndex = i % 128;
        boolean even = i % 2 == 0;
        try {
            if (even) {
                this.primaryClient.onRenderProcessGone(webView, renderProcessGoneDetail);
                throw null;
            }
            this.primaryClient.onRenderProcessGone(webView, renderProcessGoneDetail);
        } catch (Throwable th) {
            String str = decryptString(true, new int[]{}, "").intern();
            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ErrorReporter.report(str,
                    decryptWithKey(resolveSizeAndState, (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 20326),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            int i4 = stateIndex + 1;
            stateCounter = i4 % 128;
            if (i4 % 2 == 0) {
                boolean onRenderProcessGone = webViewClient.onRenderProcessGone(webView, renderProcessGoneDetail);
                int i5 = stateIndex + 115;
                stateCounter = i5 % 128;
                int i6 = i5 % 2;
                return onRenderProcessGone;
            }
            webViewClient.onRenderProcessGone(webView, renderProcessGoneDetail);
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        return true;
    }

    /**
     * The old and new scale factors reach both clients unchanged, primary first.
     */
    @Override
    public void onScaleChanged(WebView webView, float f, float f2) {
        int i = stateIndex + 125;
        stateCounter = i % 128;
        boolean odd = i % 2 != 0;
        try {
            if (!odd) {
                this.primaryClient.onScaleChanged(webView, f, f2);
            } else {
                this.primaryClient.onScaleChanged(webView, f, f2);
                int i2 = 81 / 0;
            }
        } catch (Throwable th) {
            String str = decryptString(true, new int[]{}, "").intern();
            int i2 = Color.blue(0) - 409412194;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorReporter.report(str,
                    decryptWithKey(i2, (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            super.onScaleChanged(webView, f, f2);
            return;
        }
        int i2 = stateCounter + 105;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
            webViewClient.onScaleChanged(webView, f, f2);
            try {
                int i3 = 17 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            webViewClient.onScaleChanged(webView, f, f2);
        }
    }

    /**
     * Both clients share the cancel and continue Messages. With no fallback, the base default
     * sends the cancel message.
     */
    @Override
    public void onTooManyRedirects(WebView webView, Message message, Message message2) {
        int i = stateIndex + 83;
        stateCounter = i % 128;
        int i1 = i % 2;
        try {
            this.primaryClient.onTooManyRedirects(webView, message, message2);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptWithKey(Color.alpha(0) + 782128173, (char) (Color.rgb(0, 0, 0) + 16816089),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            int i3 = stateCounter + 119;
            stateIndex = i3 % 128;
            boolean even = i3 % 2 == 0;
            webViewClient.onTooManyRedirects(webView, message, message2);
            if (even) {
                try {
                    int i5 = 62 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return;
        }
        super.onTooManyRedirects(webView, message, message2);
        int i3 = stateIndex + 89;
        stateCounter = i3 % 128;
        if (i3 % 2 == 0) {
            return;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The primary's failure is reported, then the fallback or base class receives the same
     * KeyEvent.
     */
    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        try {
            this.primaryClient.onUnhandledKeyEvent(webView, keyEvent);
            int i = stateIndex + 69;
            stateCounter = i % 128;
            int i1 = i % 2;
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptWithKey(-1 - ExpandableListView.getPackedPositionChild(0L),
                            (char) ((android.os.Process.myPid() >> 22) + 50858),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            webViewClient.onUnhandledKeyEvent(webView, keyEvent);
            return;
        }
        super.onUnhandledKeyEvent(webView, keyEvent);
        int i = stateIndex + 113;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            try {
                int i1 = 96 / 0;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * The primary is called only for its side effects; its response is dropped. WebView loads
     * whatever the fallback or the base default returns, and a null there lets WebView fetch the
     * resource itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        int i = stateIndex + 17;
        stateCounter = i % 128;
        int i1 = i % 2;
        try {
            this.primaryClient.shouldInterceptRequest(webView, str);
            int i2 = stateIndex + 117;
            stateCounter = i2 % 128;
            int i3 = i2 % 2;
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(true, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            int i2 = stateIndex + 7;
            stateCounter = i2 % 128;
            boolean odd = i2 % 2 != 0;
            WebResourceResponse response = webViewClient.shouldInterceptRequest(webView, str);
            if (odd) {
                try {
                    int i4 = 73 / 0;
                    return response;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return response;
        }
        return super.shouldInterceptRequest(webView, str);
    }

    /**
     * The primary's answer is discarded; only the fallback or base default decides whether WebView
     * skips the key event.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        int i = stateIndex + 5;
        stateCounter = i % 128;
        boolean odd = i % 2 != 0;
        try {
            if (odd) {
                this.primaryClient.shouldOverrideKeyEvent(webView, keyEvent);
                Objects.requireNonNull(null);
                throw null;
            }
            this.primaryClient.shouldOverrideKeyEvent(webView, keyEvent);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptWithKey(-121789849 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            (char) (9335 - View.MeasureSpec.getSize(0)),
                            "", "", "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            boolean shouldOverrideKeyEvent = webViewClient.shouldOverrideKeyEvent(webView, keyEvent);
            int i2 = stateCounter + 95;
            stateIndex = i2 % 128;
            if (i2 % 2 != 0) {
                return shouldOverrideKeyEvent;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    /**
     * WebView's entry point for String URLs. It starts the chain with z = false, so only a true
     * from the primary forces the override.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        int i = stateCounter + 85;
        stateIndex = i % 128;
        int i1 = i % 2;
        boolean shouldOverrideUrl = shouldOverrideUrl(webView, str, false);
        int i2 = stateIndex + 89;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        return shouldOverrideUrl;
    }

    /**
     * Returns the fallback, not the primary. Code that reads this wrapper through
     * WebViewClientProvider therefore sees the client that decides the returned values.
     */
    @Override
    public final WebViewClient getWebViewClient() {
        int i = stateCounter + 47;
        int i1 = stateIndex = i % 128;
        int i2 = i % 2;
        WebViewClient fallbackClient = this.fallbackClient;
        int i3 = i1 + 115;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return fallbackClient;
    }

    /**
     * Maps a member name to one of the two clients. Selection 0 returns the fallback through
     * getWebViewClient, selection 1 returns the primary, and any other name returns null. list and
     * callContext are not read.
     */
    @Override
    public final Object __forwardInvoke(String str, List<Object> list, CallContext callContext) {
        int selected = -1;
        int hashCode = str.hashCode();
        // The hash is tested first so that the name is decoded only on a hash match. equals still
        // follows, because different strings can share a hash.
        if (hashCode != 368095040) {
            if (hashCode == 381550901 && str.equals(decryptWithKey(TextUtils.getCapsMode("", 0, 0) + 2033711342,
                    (char) (TextUtils.lastIndexOf("", '0') + 1),
                    "", "", "").intern())) {
                int i2 = stateCounter + 11;
                stateIndex = i2 % 128;
                if (i2 % 2 != 0) {
                    selected = 0;
                } else {
                    selected = 0;
                }
            }
        } else if (str.equals(decryptWithKey(ViewConfiguration.getKeyRepeatDelay() >> 16,
                (char) (TextUtils.getCapsMode("", 0, 0) + 10979),
                "", "", "").intern())) {
            selected = 1;
        }
        if (selected != 0) {
            if (selected != 1) {
                return null;
            }
            int counter = stateCounter;
            int i2 = counter + 31;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            WebViewClient primaryClient = this.primaryClient;
            int i4 = counter + 115;
            stateIndex = i4 % 128;
            if (i4 % 2 != 0) {
                return primaryClient;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        WebViewClient client = getWebViewClient();
        int i2 = stateIndex + 1;
        stateCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return client;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Request-based entry point from WebView. Like the String form, it starts the chain with z =
     * false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        int i = stateIndex + 101;
        stateCounter = i % 128;
        int i1 = i % 2;
        boolean shouldOverrideRequest = shouldOverrideRequest(webView, webResourceRequest, false);
        int i2 = stateCounter + 3;
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            return shouldOverrideRequest;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The primary is notified first and its failure reported. The fallback, or the base class when
     * there is none, then gets the same request and error objects.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        int i = stateIndex + 53;
        stateCounter = i % 128;
        boolean odd = i % 2 != 0;
        try {
            if (odd) {
                this.primaryClient.onReceivedError(webView, webResourceRequest, webResourceError);
                int i3 = 97 / 0;
            } else {
                this.primaryClient.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(false, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient != null) {
            int i3 = stateIndex + 99;
            stateCounter = i3 % 128;
            boolean odd2 = i3 % 2 != 0;
            webViewClient.onReceivedError(webView, webResourceRequest, webResourceError);
            if (!odd2) {
                return;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    /**
     * Request-based twin of the String overload. The primary's response is ignored, and the
     * fallback's or the base default's response goes to WebView.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        int i = stateCounter + 45;
        stateIndex = i % 128;
        boolean even = i % 2 == 0;
        try {
            if (even) {
                this.primaryClient.shouldInterceptRequest(webView, webResourceRequest);
                throw null;
            }
            this.primaryClient.shouldInterceptRequest(webView, webResourceRequest);
        } catch (Throwable th) {
            ErrorReporter.report(decryptString(true, new int[]{}, "").intern(),
                    decryptString(true, new int[]{}, "").intern(), th, false);
        }
        WebViewClient webViewClient = this.fallbackClient;
        if (webViewClient == null) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        int i3 = stateIndex + 101;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return webViewClient.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked Throwable can be thrown
     * without a throws clause. The RuntimeException return type exists only so callers can write
     * throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
