/*
 * Exposes a table of named functions, each a Handler2 that takes positional arguments from a List
 * and reads a field or calls a method on library objects such as a0_2, b0_2 and x2.b_2, so an
 * AdapterBase-driven caller can query those objects by name. Function names, and the pattern used
 * by parseVersionNumber, come from decodeString over the encodedChars table, which the static
 * initializer fills once before any of them is needed. resolveClass turns a name into one of the
 * library classes or one of the two inner wrappers by switching on its hash and then requiring
 * aa.j_2.i to return true. The wrappers ApsExecutor and ApsFetchManagerMap pass each submitted
 * task or stored manager to the owner's intercept method first and only then hand it on to the
 * real pool or map. The static counters opState and pState are read and rewritten by nearly every
 * method here and decide which branch each call takes.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazon.aps.ads.activity.ApsAdActivity;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.device.ads.DTBActivity;
import com.amazon.device.ads.DTBAdActivity;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdExpandedListener;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdListener;
import com.amazon.device.ads.DTBAdLoader;
import com.amazon.device.ads.DTBAdViewSupportClient;
import com.amazon.device.ads.DTBFetchFactory;
import com.amazon.device.ads.DTBFetchManager;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.b1_2;
import com.amazon.device.ads.i0_2;
import com.amazon.device.ads.k0_2;
import com.amazon.device.ads.q0_2;
import com.amazon.device.ads.z1_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ApsFunctionTable extends AdapterBase {
    // Opaque branch counters
    public static int opState;
    /**
     * Starts at 1 while opState starts at 0; each update in this class adds a positive constant to
     * one of them and reduces modulo 128, so both stay in 0..127, and the parity of each new sum
     * selects the branch a method takes.
     */
    public static int pState = 1;
    /**
     * Filled once by the static initializer with 1191 chars; decodeString reads slices of it by
     * offset and length, so every offset plus length passed in must stay at or below 1191.
     */
    public static char[] encodedChars;
    /**
     * Mixed into each decoded char as position times this value; the product is a long, and only
     * its low 16 bits survive the final cast to char.
     */
    public static long xorKey;

    static {
        // Runs once at class load, so the table is in place before buildFunctionMap or
        // parseVersionNumber can call decodeString.
        char[] chars = new char[1191];
        // aa.h_2.e is handed a source string, a charset name, the target array, start index 0 and
        // count 1191, and the array is published to encodedChars only after that call returns.
        aa.h_2.e("",
                "ISO-8859-1", chars, 0, 1191);
        encodedChars = chars;
        xorKey = -7839986362695755527L;
    }

    /**
     * The name is passed unchanged to AdapterBase.
     */
    public ApsFunctionTable(String name) {
        super(name);
    }

    /**
     * Reads field m of the x2.b_2 argument. For example, with pState at its initial 1 the first
     * sum is 34, opState becomes 34, and the even sum takes the first branch, which just reads m;
     * afterwards opState becomes (1 + 37) % 128 = 38, because p1 is a snapshot taken before either
     * update.
     */
    public static String getRequestId(x2.b_2 ad) {
        int p1 = pState;
        int i1 = p1 + 33;
        opState = i1 % 128;
        String id;
        if ((i1 % 2 != 0 ? 56 : 79) != 56) {
            id = ad.m;
        } else {
            id = ad.m;
            try {
                int i2 = 90 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        p1 += 37;
        opState = p1 % 128;
        int i2 = p1 % 2;
        return id;
    }

    /**
     * Rejects a null ad with NullPointerException from Objects.requireNonNull, and on the path
     * chosen by an odd opState + 75 returns null without reading anything from the ad; with
     * opState 0 the sum is 75, pState becomes 75 and null comes back.
     */
    public static com.amazon.device.ads.e0_2 getAdUnit(x2.b_2 ad) {
        int i1 = opState + 75;
        pState = i1 % 128;
        int i2 = i1 % 2 == 0 ? 1 : 0;
        Objects.requireNonNull(ad);
        if (i2 == 0) {
            int i3 = pState + 23;
            opState = i3 % 128;
            int i4 = i3 % 2;
            return null;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * DTBFetchFactory.getInstance() is called on both branches, and its result is returned when
     * pState + 55 is even.
     */
    public static DTBFetchFactory getFetchFactory() {
        int i1 = pState + 55;
        opState = i1 % 128;
        if ((i1 % 2 != 0 ? 89 : 68) != 89) {
            DTBFetchFactory factory = DTBFetchFactory.getInstance();
            int i2 = opState + 93;
            pState = i2 % 128;
            int i3 = i2 % 2;
            return factory;
        }
        DTBFetchFactory.getInstance();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Builds a fresh map from six values taken from the a0_2 argument: two derived by z1_2.c and
     * z1_2.d, the result of a(), the fields a and c, and the current wall-clock time in
     * milliseconds since the epoch.
     */
    public static HashMap<String, Object> buildRenderingMap(com.amazon.device.ads.a0_2 response) {
        int i1 = opState + 65;
        pState = i1 % 128;
        int i2 = i1 % 2;
        // A null argument fails here with NullPointerException before any map exists.
        Objects.requireNonNull(response);
        HashMap<String, Object> renderingMap = new HashMap<>();
        // Entries go in one at a time, so when a step throws IllegalArgumentException the keys put
        // before it stay in the returned map and the rest are missing; a failure inside z1_2.d,
        // for example, leaves only bid_html_template.
        try {
            renderingMap.put("bid_html_template", z1_2.c(response));
            renderingMap.put("event_server_parameter", z1_2.d(response));
            renderingMap.put("amazon_ad_info", response.a());
            renderingMap.put("bid_identifier", response.a);
            renderingMap.put("hostname_identifier", response.c);
            renderingMap.put("start_load_time", new Date().getTime());
        } catch (IllegalArgumentException e) {
            int code = b1_2.c.a;
            // The failure is logged through e3.a_2.b together with the exception and then
            // swallowed, so callers receive a partial map instead of an exception; exception types
            // other than IllegalArgumentException are not caught and propagate to the caller.
            e3.a_2.b(1, 1, "Fail to execute getRenderingMap method", e);
        }
        int i3 = opState + 51;
        pState = i3 % 128;
        int i4 = i3 % 2;
        return renderingMap;
    }

    /**
     * Reads field c of the b0_2 argument; the value is returned when opState + 35 is odd.
     */
    public static com.amazon.device.ads.d_2 getAdSizeInfo(com.amazon.device.ads.b0_2 size) {
        int state = opState;
        int i1 = state + 35;
        pState = i1 % 128;
        if ((i1 % 2 == 0 ? 19 : 44) == 44) {
            com.amazon.device.ads.d_2 info = size.c;
            state += 7;
            pState = state % 128;
            int i2 = state % 2;
            return info;
        }
        com.amazon.device.ads.d_2 info = size.c;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads field g of the a0_2 argument. Both sums start from the same pState snapshot p1, so the
     * store to opState between them does not feed the second, and the value is returned when p1 +
     * 81 is even.
     */
    public static String getPlacementId(com.amazon.device.ads.a0_2 response) {
        int p1 = pState;
        int i1 = p1 + 71;
        opState = i1 % 128;
        int i2 = i1 % 2;
        String placementId = response.g;
        int i3 = p1 + 81;
        opState = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) == 1) {
            return placementId;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Delegates to a() on the b0_2 argument and returns its result; no branch here depends on the
     * counters, so every call that gets past a() returns, and a null argument throws
     * NullPointerException.
     */
    public static boolean isAdValid(com.amazon.device.ads.b0_2 size) {
        int i1 = pState + 41;
        opState = i1 % 128;
        int i2 = i1 % 2;
        boolean valid = size.a();
        int i3 = opState + 73;
        pState = i3 % 128;
        int i4 = i3 % 2;
        return valid;
    }

    /**
     * Reads the JSONObject in field e of the b0_2 argument. The second sum starts from the pState
     * value just written rather than from opState, and the object is returned when that sum plus
     * 35 is even.
     */
    public static JSONObject getAdExtras(com.amazon.device.ads.b0_2 size) {
        int i1 = opState + 73;
        int i2 = pState = i1 % 128;
        int i3 = i1 % 2;
        JSONObject json = size.e;
        int i4 = i2 + 35;
        opState = i4 % 128;
        if ((i4 % 2 != 0 ? 0 : 1) == 1) {
            return json;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns field a of the a0_2 argument when opState + 119 is odd; buildRenderingMap stores the
     * same field under bid_identifier.
     */
    public static String getBidIdentifier(com.amazon.device.ads.a0_2 response) {
        int i1 = opState + 119;
        pState = i1 % 128;
        if ((i1 % 2 == 0 ? 1 : 0) == 0) {
            return response.a;
        }
        String bidId = response.a;
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Calls k() on the x2.b_2 argument and returns its x2.d_2 result with no branch; the handler
     * registered near the end of buildFunctionMap calls k() directly and returns that value too.
     */
    public static x2.d_2 getAdContext(x2.b_2 ad) {
        int i1 = opState + 15;
        pState = i1 % 128;
        int i2 = i1 % 2;
        x2.d_2 context = ad.k();
        int i3 = pState + 13;
        opState = i3 % 128;
        int i4 = i3 % 2;
        return context;
    }

    /**
     * Passes the b0_2 argument to e() of the a0_2 argument; the string is returned when pState +
     * 79 is even.
     */
    public static String renderAd(com.amazon.device.ads.a0_2 response, com.amazon.device.ads.b0_2 size) {
        int i1 = pState + 79;
        opState = i1 % 128;
        if ((i1 % 2 != 0 ? 8 : 56) == 56) {
            return response.e(size);
        }
        response.e(size);
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the static field c of c_2; the counter updates around it pick no branch.
     */
    public static String getLibraryName() {
        int i1 = pState + 85;
        opState = i1 % 128;
        int i2 = i1 % 2;
        String name = com.amazon.device.ads.c_2.c;
        int i3 = pState + 87;
        opState = i3 % 128;
        int i4 = i3 % 2;
        return name;
    }

    // Decodes a string from the shared character table with a position-dependent XOR.
    public static String decodeString(int length, int offset, char key) {
        // The loop position lives in the static field XorDecodeState.index, so the lock is what
        // keeps two threads decoding at the same time from overwriting each other's position and
        // output.
        synchronized (XorDecodeState.lock) {
            // The result has exactly length chars; a length of 0 returns an empty string without
            // reading encodedChars, and a negative length throws NegativeArraySizeException.
            char[] chars = new char[length];
            XorDecodeState.index = 0;
            while (true) {
                int i3 = XorDecodeState.index;
                if (i3 >= length) {
                    return new String(chars);
                }
                // Each output char is encodedChars[offset + i] XOR (i * xorKey) XOR key, cut to
                // its low 16 bits. At i = 0 the product is 0, so the first char depends only on
                // the table entry and key, while each later position is masked by a different
                // multiple of xorKey. The table index reaches offset + length - 1, which must stay
                // below 1191.
                chars[i3] = (char) (int) (encodedChars[offset + i3] ^ i3 * xorKey ^ key);
                i3++;
                // The position is written back to the shared field before the next pass; the loop
                // only ends through the return above.
                XorDecodeState.index = i3;
            }
        }
    }

    /**
     * Reads field d of the b0_2 argument; the value is returned when pState + 103 is even.
     */
    public static String getAdContent(com.amazon.device.ads.b0_2 size) {
        int p1 = pState;
        int i1 = p1 + 103;
        opState = i1 % 128;
        if ((i1 % 2 != 0 ? 76 : 84) == 84) {
            String content = size.d;
            p1 += 7;
            opState = p1 % 128;
            int i2 = p1 % 2;
            return content;
        }
        String content = size.d;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Creates a new map on every call, keyed by interned names from decodeString, whose length,
     * offset and key arguments mix constants with platform calls. Each Handler2 reads its inputs
     * by position from the list it receives: a list shorter than a handler expects throws
     * IndexOutOfBoundsException, and an element of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public final Map<String, AdapterBase.Handler2> buildFunctionMap() {
        // A later put with an equal decoded name would replace an earlier handler, so each decoded
        // key has to be distinct for every handler to stay reachable.
        HashMap<String, AdapterBase.Handler2> map = new HashMap<>();
        map.put(decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 9,
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 753,
                (char) (android.os.Process.getGidForName("") + 29250)).intern(), new AdapterBase.Handler2() {
            // Uses neither the list nor the call context. The name from getLibraryName is read on
            // both branches of the first check, and it is returned when the second sum, opState +
            // 5, is odd.
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                int i1 = opState + 125;
                pState = i1 % 128;
                String name;
                if ((i1 % 2 == 0 ? 90 : 68) != 68) {
                    name = getLibraryName();
                    try {
                        int i2 = 53 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    name = getLibraryName();
                }
                int i2 = opState + 5;
                pState = i2 % 128;
                if ((i2 % 2 == 0 ? 79 : 6) == 6) {
                    return name;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a function that takes no arguments and returns the fetch factory from
        // getFetchFactory.
        map.put(decodeString(View.MeasureSpec.getSize(0) + 23, (ViewConfiguration.getFadingEdgeLength() >> 16) + 762,
                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                // An even pState + 95 returns the factory; getFetchFactory is called on both
                // branches, so its own counter updates happen either way.
                int i1 = pState + 95;
                opState = i1 % 128;
                if ((i1 % 2 != 0 ? 51 : 93) == 93) {
                    return getFetchFactory();
                }
                getFetchFactory();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function over an a0_2 that yields its bid identifier through
        // getBidIdentifier.
        map.put(decodeString(18 - View.MeasureSpec.getMode(0), 785 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                // The a0_2 is taken from position 0 before any counter update, so a bad argument
                // fails before the counters move.
                com.amazon.device.ads.a0_2 response = (com.amazon.device.ads.a0_2) list.get(0);
                int i1 = opState + 19;
                pState = i1 % 128;
                // An odd opState + 19 takes the branch that reads the identifier and returns it.
                if ((i1 % 2 == 0 ? 1 : 0) != 1) {
                    String bidId = getBidIdentifier(response);
                    int i2 = pState + 17;
                    opState = i2 % 128;
                    if ((i2 % 2 != 0 ? 0 : 1) != 1) {
                        try {
                            int i3 = 53 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return bidId;
                }
                getBidIdentifier(response);
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        int i1 = Color.green(0) + 23;
        int i2 = View.getDefaultSize(0, 0) + 803;
        long uptimeMillis = SystemClock.uptimeMillis();
        int i3 = 30;
        // Registers a one-argument function over an a0_2 returning field g through getPlacementId;
        // the char key of its name subtracts the sign of SystemClock.uptimeMillis(), mapped to -1,
        // 0 or 1, from 3703 at registration time.
        map.put(decodeString(i1, i2, (char) (3703 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))).intern(),
                new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.a0_2 response = (com.amazon.device.ads.a0_2) list.get(0);
                int i1 = opState + 123;
                pState = i1 % 128;
                // An odd opState + 123 takes the branch that reads the placement id and returns
                // it.
                if ((i1 % 2 == 0 ? 0 : 1) != 0) {
                    String placementId = getPlacementId(response);
                    int i2 = pState + 5;
                    opState = i2 % 128;
                    if ((i2 % 2 != 0 ? 42 : 3) == 42) {
                        try {
                            int i3 = 14 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return placementId;
                }
                getPlacementId(response);
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function over an a0_2 that reads its field f directly, without
        // a helper method.
        map.put(decodeString(26 - (ViewConfiguration.getTouchSlop() >> 8), Color.rgb(0, 0, 0) + 16778042,
                (char) (14123 - View.MeasureSpec.makeMeasureSpec(0, 0))).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.a0_2 response = (com.amazon.device.ads.a0_2) list.get(0);
                // All three counter updates are taken from one opState snapshot; the only value
                // this handler can return is field f.
                int state = opState;
                int i1 = state + 117;
                pState = i1 % 128;
                int i2 = i1 % 2;
                int i3 = state + 99;
                pState = i3 % 128;
                int i4 = i3 % 2;
                String value = response.f;
                int i5 = state + 7;
                int i6 = pState = i5 % 128;
                int i7 = i5 % 2;
                int i8 = i6 + 89;
                opState = i8 % 128;
                if ((i8 % 2 != 0 ? 91 : 66) == 91) {
                    try {
                        int i9 = 26 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return value;
            }
        });
        int i4 = (ViewConfiguration.getLongPressTimeout() >> 16) + 25;
        int i5 = (android.os.Process.myTid() >> 22) + 852;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // Registers a one-argument function returning the map that buildRenderingMap builds for
        // the a0_2 at position 0.
        map.put(decodeString(i4, i5, (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 8135))
                .intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.a0_2 response = (com.amazon.device.ads.a0_2) list.get(0);
                int i1 = pState + 27;
                opState = i1 % 128;
                // An even pState + 27 leads to the branch that builds and returns the rendering
                // map; a map left partial by a caught IllegalArgumentException is returned as it
                // is.
                if ((i1 % 2 != 0 ? 89 : 4) == 4) {
                    HashMap<String, Object> renderingMap = buildRenderingMap(response);
                    int i2 = opState + 61;
                    pState = i2 % 128;
                    if ((i2 % 2 == 0 ? 13 : 5) == 13) {
                        try {
                            int i3 = 45 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return renderingMap;
                }
                buildRenderingMap(response);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function returning the Bundle from the method f() of the a0_2
        // at position 0, which is a different member from the field f read by the handler
        // registered two entries earlier.
        map.put(decodeString(28 - (ViewConfiguration.getPressedStateDuration() >> 16), 877 - TextUtils.getCapsMode("", 0, 0),
                (char) (ExpandableListView.getPackedPositionChild(0L) + 1)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.a0_2 response = (com.amazon.device.ads.a0_2) list.get(0);
                int p1 = pState;
                int i1 = p1 + 95;
                opState = i1 % 128;
                int i2 = i1 % 2;
                int i3 = p1 + 121;
                opState = i3 % 128;
                // The Bundle is read when the snapshot p1 + 121 is even; the inner check, built
                // from a fresh pState read p2, returns it when p2 + 41 is also even.
                if ((i3 % 2 != 0 ? 1 : 0) != 1) {
                    Bundle extras = response.f();
                    int p2 = pState;
                    int i4 = p2 + 11;
                    opState = i4 % 128;
                    int i5 = i4 % 2;
                    int i6 = p2 + 41;
                    opState = i6 % 128;
                    if ((i6 % 2 != 0 ? 8 : 11) != 8) {
                        return extras;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                response.f();
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function returning the Map of strings from d() on the a0_2 at
        // position 0.
        map.put(decodeString((ViewConfiguration.getFadingEdgeLength() >> 16) + 37,
                905 - ExpandableListView.getPackedPositionType(0L), (char) (TextUtils.getOffsetBefore("", 0) + 19070))
                .intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.a0_2 response = (com.amazon.device.ads.a0_2) list.get(0);
                // No branch here: the four counter updates only move opState and pState, and d()'s
                // map is returned whenever d() returns normally.
                int p1 = pState;
                int i1 = p1 + 47;
                opState = i1 % 128;
                int i2 = i1 % 2;
                int i3 = p1 + 105;
                opState = i3 % 128;
                int i4 = i3 % 2;
                Map<String, String> params = response.d();
                int i5 = pState + 33;
                int i6 = opState = i5 % 128;
                int i7 = i5 % 2;
                int i8 = i6 + 109;
                pState = i8 % 128;
                int i9 = i8 % 2;
                return params;
            }
        });
        int i6 = View.MeasureSpec.getMode(0) + 16;
        int i7 = ExpandableListView.getPackedPositionType(0L) + 942;
        float maxVolume = AudioTrack.getMaxVolume();
        // Registers a one-argument function returning the list of b0_2 from b() on the a0_2 at
        // position 0; the char key of its name adds the sign of AudioTrack.getMaxVolume() to
        // 46784.
        map.put(decodeString(i6, i7, (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 46784)).intern(),
                new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.a0_2 response = (com.amazon.device.ads.a0_2) list.get(0);
                int p1 = pState;
                int i1 = p1 + 7;
                opState = i1 % 128;
                int i2 = i1 % 2;
                int i3 = p1 + 121;
                opState = i3 % 128;
                // The list is returned when p1 + 121 is even; p1 is read once at the start, so the
                // earlier store to opState does not feed this sum.
                if ((i3 % 2 != 0 ? 69 : 50) != 69) {
                    List<com.amazon.device.ads.b0_2> sizes = response.b();
                    int i4 = pState + 35;
                    opState = i4 % 128;
                    int i5 = i4 % 2;
                    return sizes;
                }
                response.b();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        int i8 = 22 - TextUtils.lastIndexOf("", '0');
        int i9 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 958;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Registers a two-argument function: position 0 must be an a0_2 and position 1 a b0_2, and
        // the result is the string from renderAd.
        map.put(decodeString(i8, i9, (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1)).intern(),
                new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                // Both casts run before the counter check, so a one-element list fails with
                // IndexOutOfBoundsException whichever path follows.
                com.amazon.device.ads.a0_2 response = (com.amazon.device.ads.a0_2) list.get(0);
                com.amazon.device.ads.b0_2 size = (com.amazon.device.ads.b0_2) list.get(1);
                int i1 = opState + 109;
                pState = i1 % 128;
                // An odd opState + 109 returns the rendered string.
                if ((i1 % 2 == 0 ? 1 : 0) != 1) {
                    return renderAd(response, size);
                }
                renderAd(response, size);
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        int i10 = 17 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int i11 = 980 - ExpandableListView.getPackedPositionChild(0L);
        float minVolume = AudioTrack.getMinVolume();
        // Registers a one-argument function over a b0_2 that returns its field d through
        // getAdContent.
        map.put(decodeString(i10, i11, (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.b0_2 size = (com.amazon.device.ads.b0_2) list.get(0);
                int i1 = pState + 85;
                opState = i1 % 128;
                // An even pState + 85 returns the content.
                if ((i1 % 2 != 0 ? 40 : 60) != 40) {
                    return getAdContent(size);
                }
                getAdContent(size);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function over a b0_2 that returns the d_2 in its field c
        // through getAdSizeInfo.
        map.put(decodeString(15 - TextUtils.getTrimmedLength(""), -16776218 - Color.rgb(0, 0, 0),
                (char) (android.os.Process.myPid() >> 22)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.b0_2 size = (com.amazon.device.ads.b0_2) list.get(0);
                int i1 = opState + 35;
                pState = i1 % 128;
                // The parity flag is fixed before getAdSizeInfo runs, so that method's own counter
                // updates do not change which path this handler takes afterwards.
                int i2 = i1 % 2 == 0 ? 0 : 1;
                com.amazon.device.ads.d_2 info = getAdSizeInfo(size);
                if (i2 != 1) {
                    try {
                        int i3 = 16 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return info;
            }
        });
        int i12 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Registers a one-argument function over a b0_2 that returns the JSONObject from
        // getAdExtras.
        map.put(decodeString(i12, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1012,
                (char) (TextUtils.indexOf("", "", 0) + 27272)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.b0_2 size = (com.amazon.device.ads.b0_2) list.get(0);
                int i1 = pState + 1;
                opState = i1 % 128;
                // An even pState + 1 returns the extras.
                if ((i1 % 2 != 0 ? 97 : 67) == 67) {
                    return getAdExtras(size);
                }
                getAdExtras(size);
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        int i13 = 22 - KeyEvent.getDeadChar(0, 0);
        float minVolume1 = AudioTrack.getMinVolume();
        // Registers a one-argument function over a b0_2 returning the result of isAdValid, boxed
        // to Boolean by the Object return type.
        map.put(decodeString(i13, (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 1033,
                (char) (ExpandableListView.getPackedPositionChild(0L) + 44308)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                com.amazon.device.ads.b0_2 size = (com.amazon.device.ads.b0_2) list.get(0);
                int i1 = pState + 95;
                opState = i1 % 128;
                // As in the size-info handler, the parity is fixed before isAdValid updates the
                // counters; the boolean is returned directly when pState + 95 is even.
                int i2 = i1 % 2 != 0 ? 1 : 0;
                boolean valid = isAdValid(size);
                if (i2 == 1) {
                    try {
                        int i3 = 40 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return valid;
            }
        });
        // Captured by the next anonymous handlers so that they can build inner-class wrappers and
        // call createExecutor bound to this table.
        ApsFunctionTable table = this;
        int i14 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 30;
        int i15 = Color.alpha(0) + 1055;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Registers a one-argument function that wraps a HashMap of fetch managers in an
        // ApsFetchManagerMap tied to this table and to the call's context.
        map.put(decodeString(i14, i15,
                (char) (18187 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))).intern(),
                new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                ApsFunctionTable owner = table;
                // The raw HashMap cast does not check element types; entries added later through
                // the wrapper's put are cast to String and DTBFetchManager there.
                HashMap managers = (HashMap) list.get(0);
                int i18 = opState + 81;
                pState = i18 % 128;
                int i19 = i18 % 2 == 0 ? 1 : 0;
                Objects.requireNonNull(owner);
                // An odd opState + 81 builds the wrapper and returns it; the other path builds one
                // as well.
                if (i19 == 0) {
                    ApsFetchManagerMap managerMap = owner.new ApsFetchManagerMap(managers, invocationContext);
                    int i20 = opState + 49;
                    pState = i20 % 128;
                    int i21 = i20 % 2;
                    return managerMap;
                }
                owner.new ApsFetchManagerMap(managers, invocationContext);
                int i20 = opState + 49;
                pState = i20 % 128;
                int i21 = i20 % 2;
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function that wraps a ThreadPoolExecutor through
        // createExecutor.
        map.put(decodeString(TextUtils.lastIndexOf("", '0', 0) + 24, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1085,
                (char) (48 - AndroidCharacter.getMirror('0'))).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                ApsFunctionTable owner = table;
                int i18 = 0;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) list.get(0);
                int i19 = opState + 65;
                pState = i19 % 128;
                int i20 = i19 % 2 == 0 ? 97 : 69;
                // createExecutor runs before either parity check, so a new ApsExecutor sharing the
                // given pool's queue exists even on paths that do not return it.
                ApsExecutor apsExecutor = owner.createExecutor(executor, invocationContext);
                if (i20 != 69) {
                    try {
                        int i21 = 25 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int i21 = pState + 115;
                opState = i21 % 128;
                // The wrapper is returned when opState + 65 was odd and the later pState + 115 is
                // even.
                if ((i21 % 2 == 0 ? 1 : i18) == 1) {
                    return apsExecutor;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function over an x2.b_2 that returns the x2.d_2 from
        // getAdContext.
        map.put(decodeString(TextUtils.indexOf("", "", 0, 0) + 15, MotionEvent.axisFromString("") + 1109,
                (char) (View.resolveSizeAndState(0, 0, 0) + 24442)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                int i1 = 0;
                x2.b_2 ad = (x2.b_2) list.get(0);
                int i2 = opState + 5;
                pState = i2 % 128;
                // Parity is fixed from opState + 5 before getAdContext runs; the context is
                // returned when that sum is odd and the later pState + 57 is even.
                int i3 = i2 % 2 == 0 ? 0 : 1;
                x2.d_2 context = getAdContext(ad);
                if (i3 != 1) {
                    try {
                        int i4 = 82 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int i4 = pState + 57;
                opState = i4 % 128;
                if ((i4 % 2 == 0 ? 1 : i1) != 0) {
                    return context;
                }
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function over an x2.b_2 that returns the string from z1_2.c.
        map.put(decodeString(10 - View.MeasureSpec.getMode(0), Color.alpha(0) + 1123, (char) TextUtils.indexOf("", "", 0)).intern(),
                new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                x2.b_2 ad = (x2.b_2) list.get(0);
                int state = opState;
                int i1 = state + 53;
                pState = i1 % 128;
                int i2 = i1 % 2;
                int i3 = state + 115;
                pState = i3 % 128;
                int i4 = i3 % 2 == 0 ? 0 : 1;
                // A null ad fails here with NullPointerException before z1_2.c is reached; the
                // string is computed on both branches, and the branch that keeps it is the one
                // where the snapshot plus 115 is odd.
                Objects.requireNonNull(ad);
                String template;
                if (i4 != 0) {
                    template = z1_2.c(ad);
                } else {
                    template = z1_2.c(ad);
                    try {
                        int i5 = 51 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int i5 = opState + 53;
                pState = i5 % 128;
                int i6 = i5 % 2;
                return template;
            }
        });
        // Registers a one-argument function over an x2.b_2 that returns the string from z1_2.d, or
        // null when that call throws; this handler has no branch on the counters.
        map.put(decodeString(12 - TextUtils.indexOf("", '0', 0, 0), TextUtils.getCapsMode("", 0, 0) + 1133,
                (char) View.combineMeasuredStates(0, 0)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                x2.b_2 ad = (x2.b_2) list.get(0);
                int i1 = opState + 29;
                int i2 = pState = i1 % 128;
                int i3 = i1 % 2;
                int i4 = i2 + 15;
                opState = i4 % 128;
                int i5 = i4 % 2;
                Objects.requireNonNull(ad);
                String pricePoint;
                // Any RuntimeException from z1_2.d is logged through e3.a_2.b and turned into a
                // null result, so callers of this function have to handle null.
                try {
                    pricePoint = z1_2.d(ad);
                } catch (RuntimeException e) {
                    e3.a_2.b(1, 1, "Error getting the price point from ApsAd", e);
                    pricePoint = null;
                }
                int i6 = opState + 117;
                int i7 = pState = i6 % 128;
                int i8 = i6 % 2;
                int i9 = i7 + 21;
                opState = i9 % 128;
                int i10 = i9 % 2;
                return pricePoint;
            }
        });
        // Registers a one-argument function over an x2.b_2 that returns its field m through
        // getRequestId.
        map.put(decodeString(11 - (ViewConfiguration.getLongPressTimeout() >> 16), 1146 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (char) TextUtils.indexOf("", "", 0)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                x2.b_2 ad = (x2.b_2) list.get(0);
                int i1 = opState + 103;
                pState = i1 % 128;
                // An odd opState + 103 takes the returning branch; getRequestId runs its own
                // counter updates before this handler adds 71.
                if ((i1 % 2 != 0 ? 1 : 0) != 0) {
                    String id = getRequestId(ad);
                    int i2 = opState + 71;
                    pState = i2 % 128;
                    int i3 = i2 % 2;
                    return id;
                }
                getRequestId(ad);
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        // Registers a one-argument function over an x2.b_2 that works out the ad's b3.a_2 format
        // from its bid data or from its field l.
        map.put(decodeString(TextUtils.lastIndexOf("", '0') + 15, View.MeasureSpec.getMode(0) + 1157,
                (char) (55663 - ExpandableListView.getPackedPositionGroup(0L))).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                x2.b_2 ad = (x2.b_2) list.get(0);
                int state = opState;
                int i1 = state + 109;
                pState = i1 % 128;
                int i2 = i1 % 2;
                int i3 = state + 7;
                pState = i3 % 128;
                int i4 = i3 % 2;
                // The format starts as INTERSTITIAL and is kept when no rule below replaces it;
                // the block labels let each rule jump straight to the final counter updates and
                // the return.
                Objects.requireNonNull(ad);
                b3.a_2 format = b3.a_2.INTERSTITIAL;
                formatResolved: {
                    // The rules only run when i0_2.e().g returns true for the key
                    // ad_format_from_bid_response with default true; otherwise the format is
                    // simply field l of the ad.
                    if (i0_2.e().g("ad_format_from_bid_response", true)) {
                        // Both start at -1 so that a failed read reports -1 in the invalid-format
                        // log.
                        int height = -1;
                        int width = -1;
                        invalidFormat: {
                            RuntimeException error;
                            parseFailed: {
                                try {
                                    // When field b is true only the text in field j matters,
                                    // compared ignoring case: MOBILE_APP_REWARDED gives
                                    // REWARDED_VIDEO, MOBILE_VIDEO gives INSTREAM_VIDEO, and any
                                    // other text keeps INTERSTITIAL; none of these reach the size
                                    // checks or the logs.
                                    if (ad.b) {
                                        if ("MOBILE_APP_REWARDED".equalsIgnoreCase(ad.j)) {
                                            format = b3.a_2.REWARDED_VIDEO;
                                            break formatResolved;
                                        }
                                        if ("MOBILE_VIDEO".equalsIgnoreCase(ad.j)) {
                                            format = b3.a_2.INSTREAM_VIDEO;
                                        }
                                        break formatResolved;
                                    }
                                    try {
                                        // The width is field a of the first b0_2 in the list from
                                        // b(), which is cast to ArrayList; a failure such as an
                                        // empty list is logged and leaves the width at -1, and the
                                        // height is still read.
                                        width = ((com.amazon.device.ads.b0_2) ((ArrayList) ad.b()).get(0)).a;
                                    } catch (RuntimeException e) {
                                        e3.a_2.b(1, 1, "Error getting the width from ApsAd", e);
                                        width = -1;
                                    }
                                } catch (RuntimeException e) {
                                    error = e;
                                    break parseFailed;
                                }
                                heightParsed: {
                                    try {
                                        // The height is field b_4 of the same first b0_2; when
                                        // that read fails it is logged and the height stays -1, so
                                        // no size rule matches and the format falls back to field
                                        // l.
                                        height = ((com.amazon.device.ads.b0_2) ((ArrayList) ad.b()).get(0)).b_4;
                                    } catch (RuntimeException e) {
                                        try {
                                            e3.a_2.b(1, 1, "Error getting the height from ApsAd", e);
                                        } catch (RuntimeException e2) {
                                            error = e2;
                                            break heightParsed;
                                        }
                                    }
                                    try {
                                        // Known sizes map to formats by width and height: 320x50
                                        // is BANNER, 300x250 MREC and 728x90 LEADERBOARD, while
                                        // 9999x9999 keeps INTERSTITIAL; for example, width 300
                                        // with height 250 fails the first test and stops at the
                                        // second with MREC.
                                        if (height == 50 && width == 320) {
                                            format = b3.a_2.BANNER;
                                            break formatResolved;
                                        }
                                        if (height == 250 && width == 300) {
                                            format = b3.a_2.MREC;
                                            break formatResolved;
                                        }
                                        if (height == 90 && width == 728) {
                                            format = b3.a_2.LEADERBOARD;
                                            break formatResolved;
                                        }
                                        if (height == 9999 && width == 9999) {
                                            break formatResolved;
                                        }
                                        // Any other pair, including -1 from a failed read, skips
                                        // the parsing-error log, logs only the invalid pair and
                                        // then takes field l.
                                        break invalidFormat;
                                    } catch (RuntimeException e) {
                                        error = e;
                                    }
                                }
                            }
                            // Reached only after a caught exception, and control then falls
                            // through to the invalid-format log as well, so a parsing error writes
                            // two log entries before field l is used.
                            e3.a_2.b(1, 1, "Error in parsing the ad format in ApsAd - getApsAdFormat", error);
                        }
                        // The width and height passed here are the values read above, or -1 where
                        // a read failed; this entry goes to e3.a_2.b with first arguments 1, 2,
                        // where the error entries use 1, 1.
                        e3.a_2.b(1, 2,
                                com.unity3d.player.a0_2.a("Invalid ad format received from the AAX in ApsAd - getApsAdFormat:",
                                width, ":", height), null);
                    }
                    // Every path that did not jump out of formatResolved ends here and returns
                    // field l, whether the flag was false or the sizes did not match.
                    format = ad.l;
                }
                int i5 = opState + 125;
                int i6 = pState = i5 % 128;
                int i7 = i5 % 2;
                int i8 = i6 + 83;
                opState = i8 % 128;
                int i9 = i8 % 2;
                return format;
            }
        });
        // Registers a one-argument function over an x2.b_2 that calls k() directly rather than
        // through getAdContext and returns the same kind of value.
        map.put(decodeString(View.MeasureSpec.getSize(0) + 11, (byte) KeyEvent.getModifierMetaStateMask() + 1172,
                (char) (15756 - View.getDefaultSize(0, 0))).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                int i1 = 0;
                x2.b_2 ad = (x2.b_2) list.get(0);
                int state = opState;
                int i2 = state + 65;
                pState = i2 % 128;
                int i3 = i2 % 2;
                int i4 = state + 109;
                pState = i4 % 128;
                int i5 = i4 % 2;
                x2.d_2 context = ad.k();
                int state2 = opState;
                int i6 = state2 + 65;
                pState = i6 % 128;
                int i7 = i6 % 2;
                int i8 = state2 + 115;
                pState = i8 % 128;
                // The context is returned when the second opState snapshot plus 115 is odd.
                if ((i8 % 2 != 0 ? 1 : i1) == 1) {
                    return context;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
        int i16 = 9 - TextUtils.getTrimmedLength("");
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        // Registers a one-argument function over an x2.b_2 whose returning path yields null.
        map.put(decodeString(i16, (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 1181,
                (char) (13729 - Color.red(0))).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object handle(List<Object> list, CallContext invocationContext) {
                x2.b_2 ad = (x2.b_2) list.get(0);
                int i1 = opState + 15;
                pState = i1 % 128;
                int i2 = i1 % 2 == 0 ? 7 : 8;
                // getAdUnit runs for its null check on the ad and its counter updates; its return
                // value is dropped, and this handler returns null itself when opState + 15 was
                // odd.
                getAdUnit(ad);
                if (i2 == 7) {
                    try {
                        int i3 = 76 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int i3 = opState + 71;
                pState = i3 % 128;
                int i4 = i3 % 2;
                return null;
            }
        });
        // All handlers are registered by this point; the finished map is returned when pState +
        // 123 is even.
        int i17 = pState + 123;
        opState = i17 % 128;
        if ((i17 % 2 == 0 ? 37 : i3) == 37) {
            return map;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Builds a new ApsExecutor from the given pool's settings and queue, bound to this table and
     * the call context; it is returned when pState + 89 is even.
     */
    public final ApsExecutor createExecutor(ThreadPoolExecutor executor, CallContext invocationContext) {
        ApsExecutor wrapper = new ApsExecutor(executor, invocationContext);
        int i1 = pState + 89;
        opState = i1 % 128;
        if ((i1 % 2 != 0 ? 33 : 26) != 33) {
            return wrapper;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the version string from q0_2.h() on the branch taken when pState + 41 is even.
     */
    @Override
    public final String getVersion() {
        int i1 = pState + 41;
        opState = i1 % 128;
        String version;
        if ((i1 % 2 != 0 ? 9 : 22) != 22) {
            com.amazon.device.ads.c_2 instance = com.amazon.device.ads.c_2.b;
            version = q0_2.h();
            try {
                int i2 = 83 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            com.amazon.device.ads.c_2 instance = com.amazon.device.ads.c_2.b;
            version = q0_2.h();
        }
        return version;
    }

    /**
     * Matches the whole version string from getVersion against a pattern decoded from encodedChars
     * and returns capture group 1, or null when the string does not match as a whole.
     */
    @Override
    public final String parseVersionNumber() {
        String version = getVersion();
        float maxVolume = AudioTrack.getMaxVolume();
        // The pattern text is decoded, interned and compiled again on every call.
        Matcher matcher = Pattern.compile(decodeString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 12,
                View.getDefaultSize(0, 0), (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 50473)).intern())
                .matcher(version);
        // matches() requires the entire version string to fit the pattern, unlike find(), so extra
        // leading or trailing text makes this return null.
        if ((matcher.matches() ? 1 : 0) != 0) {
            int i1 = opState + 47;
            pState = i1 % 128;
            if (i1 % 2 == 0) {}
            // group(1) is null when the first group did not take part in the match, so even a
            // matching version can give null.
            return matcher.group(1);
        }
        // With no match the counters are still updated and null is returned.
        int i1 = pState + 29;
        opState = i1 % 128;
        int i2 = i1 % 2;
        return null;
    }

    // Returns the class whose encoded name matches className, or null.
    @Override
    public final Class resolveClass(String className) {
        // Selection works in two steps: the hash of className picks a case, and aa.j_2.i must then
        // return true for that case's length, offset and key together with className before index
        // is set; the second switch turns the index into a class. A null className throws
        // NullPointerException here.
        int hashCode = className.hashCode();
        // 8 is kept only on the path where the first case passes its check and opState + 15 is
        // odd, the single found exit that assigns no index; it resolves to DTBAdLoader.
        int index = 8;
        found: {
            // Breaking out of foundShared lands on the assignment of 34 below, so both cases that
            // use it resolve to x2.c_2.
            foundShared: {
                switch (hashCode) {
                    case -2137858584:
                        {
                            // When this check passes, an even opState + 15 goes to index 34 and an
                            // odd one leaves index at 8, so the same name can resolve to two
                            // classes depending on the counter.
                            if (!aa.j_2.i(ImageFormat.getBitsPerPixel(0) + 12,
                                    204 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (char) ((KeyEvent.getMaxKeyCode() >> 16) + 50969), className)) {
                                break;
                            }
                            int i2 = opState + 15;
                            pState = i2 % 128;
                            if (i2 % 2 == 0) {
                                break foundShared;
                            }
                            break found;
                        }
                    case -2133119933:
                        {
                            int i2 = ImageFormat.getBitsPerPixel(0) + 16;
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            // A passing check here always takes the shared exit to index 34.
                            if (aa.j_2.i(i2,
                                    672 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                    (char) (37009 - View.combineMeasuredStates(0, 0)), className)) {
                                break foundShared;
                            }
                            break;
                        }
                    case -1987686071:
                        {
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            if (aa.j_2.i(14
                                    - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 482,
                                    (char) (View.MeasureSpec.getSize(0) + 22617), className)) {
                                // Index 24 resolves to DTBAdListener.
                                index = 24;
                                break found;
                            }
                            break;
                        }
                    case -1885106463:
                        if (aa.j_2.i(KeyEvent.getDeadChar(0, 0) + 11,
                                27 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), className)) {
                            // Index 1 resolves to DTBActivity, the same class that index 2 gives
                            // for a different name further down.
                            index = 1;
                            break found;
                        }
                        break;
                    case -1879113962:
                        if (aa.j_2.i(9 - View.resolveSize(0, 0), 280 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) (ViewConfiguration.getFadingEdgeLength() >> 16), className)) {
                            index = 13;
                            break found;
                        }
                        break;
                    case -1879025222:
                        if (aa.j_2.i(View.resolveSize(0, 0) + 9, 240 - (ViewConfiguration.getScrollBarSize() >> 8),
                                (char) (8445 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), className)) {
                            // The counter updates inside this and other passing cases only move
                            // the counters and do not change the chosen index.
                            int i2 = pState + 69;
                            opState = i2 % 128;
                            int i3 = i2 % 2;
                            index = 11;
                            break found;
                        }
                        break;
                    case -1554728876:
                        {
                            int i2 = ExpandableListView.getPackedPositionType(0L) + 45;
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            if (aa.j_2.i(i2,
                                    95 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                    (char) (ViewConfiguration.getTouchSlop() >> 8), className)) {
                                index = 4;
                                break found;
                            }
                            break;
                        }
                    case -1464660218:
                        if (aa.j_2.i(View.getDefaultSize(0, 0) + 29,
                                394 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), className)) {
                            index = 20;
                            break found;
                        }
                        break;
                    case -1358954558:
                        if (aa.j_2.i(View.MeasureSpec.getSize(0) + 15,
                                311 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                (char) (TextUtils.indexOf("", '0', 0, 0) + 51593), className)) {
                            index = 15;
                            break found;
                        }
                        break;
                    case -1293925587:
                        {
                            if (!aa.j_2.i(TextUtils.indexOf("", '0', 0) + 24, TextUtils.indexOf("", "") + 71,
                                    (char) KeyEvent.getDeadChar(0, 0), className)) {
                                break;
                            }
                            int i2 = opState + 57;
                            pState = i2 % 128;
                            int i3 = i2 % 2;
                            // Index 3 and the index 4 chosen by the next case both resolve to
                            // DTBInterstitialActivity.
                            index = 3;
                            break found;
                        }
                    case -1291566264:
                        {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int i2 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 12;
                            int i3 = TextUtils.lastIndexOf("", '0', 0) + 742;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            if (aa.j_2.i(i2, i3,
                                    (char) (43819 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), className)) {
                                index = 39;
                                break found;
                            }
                            break;
                        }
                    case -1092884085:
                        if (!aa.j_2.i(34 - MotionEvent.axisFromString(""), 152 - TextUtils.getTrimmedLength(""),
                                (char) (48 - AndroidCharacter.getMirror('0')), className)) {
                            break;
                        }
                        index = 6;
                        break found;
                    case -1090060454:
                        {
                            float maxVolume = AudioTrack.getMaxVolume();
                            if (aa.j_2.i(13 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    215 - (ViewConfiguration.getScrollBarSize() >> 8), (char) Color.argb(0, 0, 0, 0),
                                    className)) {
                                int i2 = opState + 107;
                                pState = i2 % 128;
                                int i3 = i2 % 2;
                                index = 9;
                                break found;
                            }
                            break;
                        }
                    case -832298225:
                        if (aa.j_2.i((android.os.Process.myTid() >> 22) + 16, TextUtils.indexOf("", '0') + 496,
                                (char) (View.resolveSizeAndState(0, 0, 0) + 61516), className)) {
                            // Index 25 resolves to this file's ApsFetchManagerMap.
                            index = 25;
                            break found;
                        }
                        break;
                    case -791598050:
                        if (aa.j_2.i(-16777205 - Color.rgb(0, 0, 0), KeyEvent.normalizeMetaState(0) + 721,
                                (char) (26649 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), className)) {
                            int i2 = opState + 43;
                            pState = i2 % 128;
                            // A passing check sets index 37, which is b3.a_2, when opState + 43 is
                            // odd; when it is even the index is 104, which has no case in the
                            // second switch, so null is returned.
                            index = i2 % 2 == 0 ? 104 : 37;
                            break found;
                        }
                        break;
                    case -723985259:
                        if (aa.j_2.i(Color.rgb(0, 0, 0) + 16777227, 341 - (android.os.Process.myTid() >> 22),
                                (char) (android.os.Process.getGidForName("") + 50815), className)) {
                            int i2 = opState + 25;
                            pState = i2 % 128;
                            int i3 = i2 % 2;
                            index = 17;
                            break found;
                        }
                        break;
                    case -696695160:
                        if (aa.j_2.i(32 - TextUtils.indexOf("", '0', 0, 0), Color.blue(0) + 38,
                                (char) ((android.os.Process.myPid() >> 22) + 25755), className)) {
                            index = 2;
                            break found;
                        }
                        break;
                    case -694845532:
                        {
                            int i2 = 13 - ExpandableListView.getPackedPositionGroup(0L);
                            int i3 = android.os.Process.getGidForName("") + 140;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            if (aa.j_2.i(i2, i3,
                                    (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                    + 40032), className)) {
                                index = 5;
                                break found;
                            }
                            break;
                        }
                    case -466918522:
                        // The result of the check is compared through the values 19 and 65; a pass
                        // sets index 19, which resolves to g_2.
                        if ((aa.j_2.i((ViewConfiguration.getKeyRepeatDelay() >> 16) + 23,
                                Drawable.resolveOpacity(0, 0) + 371, (char) (android.os.Process.myPid() >> 22), className) ? 19
                                : 65) != 19) {
                            break;
                        }
                        index = 19;
                        break found;
                    case -341719851:
                        if (aa.j_2.i(18 - TextUtils.lastIndexOf("", '0'), KeyEvent.keyCodeFromString("") + 352,
                                (char) TextUtils.getTrimmedLength(""), className)) {
                            index = 18;
                            break found;
                        }
                        break;
                    case -300800492:
                        if ((aa.j_2.i(16 - ExpandableListView.getPackedPositionChild(0L),
                                511 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                (char) (TextUtils.indexOf("", '0', 0) + 8771), className) ? 28 : 60) != 60) {
                            // Index 26 resolves to this file's ApsExecutor.
                            index = 26;
                            break found;
                        }
                        break;
                    case -197992833:
                        {
                            int i2 = 23 - View.resolveSizeAndState(0, 0, 0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if ((aa.j_2.i(i2,
                                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 527,
                                    (char) TextUtils.getOffsetBefore("", 0), className) ? 8 : 92) != 8) {
                                break;
                            }
                            int i3 = opState + 109;
                            pState = i3 % 128;
                            int i4 = i3 % 2;
                            index = 27;
                            break found;
                        }
                    case -27446238:
                        if (aa.j_2.i((ViewConfiguration.getTapTimeout() >> 16) + 21,
                                436 - Drawable.resolveOpacity(0, 0),
                                (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 60300), className)) {
                            index = 22;
                            break found;
                        }
                        break;
                    case 66052:
                        {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            if (aa.j_2.i(4 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    TextUtils.indexOf("", "", 0) + 665, (char) (42391 - TextUtils.indexOf("", '0', 0)),
                                    className)) {
                                int i2 = opState + 121;
                                pState = i2 % 128;
                                // A passing check sets index 32, which is x2.a_2, when opState +
                                // 121 is odd; otherwise 118, which the second switch maps to null.
                                index = i2 % 2 == 0 ? 118 : 32;
                                break found;
                            }
                            break;
                        }
                    case 63478087:
                        if (aa.j_2.i((android.os.Process.getThreadPriority(0) + 20 >> 6) + 5,
                                (android.os.Process.myPid() >> 22) + 668,
                                (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 59400), className)) {
                            index = 33;
                            break found;
                        }
                        break;
                    case 355568411:
                        if (aa.j_2.i(TextUtils.indexOf("", "", 0, 0) + 13,
                                ExpandableListView.getPackedPositionChild(0L) + 689,
                                (char) (KeyEvent.getMaxKeyCode() >> 16), className)) {
                            index = 35;
                            break found;
                        }
                        break;
                    case 568188517:
                        {
                            int i2 = 15 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            if (aa.j_2.i(i2, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 325,
                                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 16368), className)) {
                                index = 16;
                                break found;
                            }
                            break;
                        }
                    case 620798166:
                        if (aa.j_2.i(13 - (ViewConfiguration.getScrollBarSize() >> 8),
                                TextUtils.lastIndexOf("", '0', 0) + 228,
                                (char) (31243 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), className)) {
                            index = 10;
                            break found;
                        }
                        break;
                    case 788901082:
                        {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            int i2 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 12;
                            int i3 = KeyEvent.keyCodeFromString("") + 423;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if ((aa.j_2.i(i2, i3,
                                    (char) (1
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)), className)
                                    ? 75 : 21) != 75) {
                                break;
                            }
                            index = 21;
                            break found;
                        }
                    case 1036908700:
                        if (aa.j_2.i(TextUtils.getOffsetAfter("", 0) + 14, KeyEvent.getDeadChar(0, 0) + 13,
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), className)) {
                            index = 0;
                            break found;
                        }
                        break;
                    case 1251356764:
                        if (aa.j_2.i(MotionEvent.axisFromString("") + 42, TextUtils.indexOf("", "") + 615,
                                (char) (9124 - (ViewConfiguration.getPressedStateDuration() >> 16)), className)) {
                            int i2 = opState + 23;
                            pState = i2 % 128;
                            int i3 = i2 % 2;
                            index = 30;
                            break found;
                        }
                        break;
                    case 1306698049:
                        if (aa.j_2.i((ViewConfiguration.getScrollBarSize() >> 8) + 17,
                                TextUtils.indexOf("", '0', 0, 0) + 188,
                                (char) (36839 - ExpandableListView.getPackedPositionChild(0L)), className)) {
                            index = 7;
                            break found;
                        }
                        break;
                    case 1328085269:
                        {
                            int i2 = 24 - android.os.Process.getGidForName("");
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            if (!aa.j_2.i(i2, 458 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    (char) Color.green(0), className)) {
                                break;
                            }
                            index = 23;
                            break found;
                        }
                    case 1340383521:
                        if (aa.j_2.i((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 9, View.resolveSize(0, 0) + 732,
                                (char) (-1 - TextUtils.indexOf("", '0')), className)) {
                            index = 38;
                            break found;
                        }
                        break;
                    case 1340427404:
                        if (aa.j_2.i(KeyEvent.keyCodeFromString("") + 9, 656 - Color.green(0),
                                (char) (android.os.Process.myPid() >> 22), className)) {
                            index = 31;
                            break found;
                        }
                        break;
                    case 1600627740:
                        if (aa.j_2.i(-16777196 - Color.rgb(0, 0, 0),
                                701 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), className)) {
                            index = 36;
                            break found;
                        }
                        break;
                    case 1648408950:
                        {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            if (aa.j_2.i(14 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    602 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    (char) (Color.blue(0) + 44937), className)) {
                                index = 29;
                                break found;
                            }
                            break;
                        }
                    case 1713728997:
                        // The double negation leaves the check's result unchanged; a pass sets
                        // index 28, which resolves to ApsInterstitialActivity.
                        if (!!aa.j_2.i(51 - (ViewConfiguration.getKeyRepeatDelay() >> 16), Color.blue(0) + 551,
                                (char) (TextUtils.lastIndexOf("", '0', 0) + 1), className)) {
                            index = 28;
                            break found;
                        }
                        break;
                    case 2019413793:
                        if (aa.j_2.i((ViewConfiguration.getPressedStateDuration() >> 16) + 31,
                                android.os.Process.getGidForName("") + 250, (char) Color.green(0), className)) {
                            index = 12;
                            break found;
                        }
                        break;
                    case 2144664800:
                        if (aa.j_2.i(View.MeasureSpec.getMode(0) + 22, Color.rgb(0, 0, 0) + 16777505,
                                (char) (26885 - TextUtils.getCapsMode("", 0, 0)), className)) {
                            int i2 = pState + 37;
                            opState = i2 % 128;
                            int i3 = i2 % 2;
                            index = 14;
                            break found;
                        }
                        break;
                    default:
                        break;
                }
                // Every plain break from the switch, whether the hash has no case or its check
                // failed, ends here, so the second switch's default returns null.
                index = -1;
                break found;
            }
            // Reached only through the foundShared breaks; the found breaks above skip this line.
            index = 34;
        }
        // Several indexes share a class, such as 1 and 2 for DTBActivity, 27 and 28 for
        // ApsInterstitialActivity and 29 and 30 for ApsAdActivity, so different accepted names can
        // resolve to the same class.
        switch (index) {
            case 0:
                return com.amazon.device.ads.c_2.class;
            case 1:
            case 2:
                return DTBActivity.class;
            case 3:
            case 4:
                return DTBInterstitialActivity.class;
            case 5:
            case 6:
                return DTBAdActivity.class;
            case 7:
                return com.amazon.device.ads.i_2.class;
            case 8:
                return DTBAdLoader.class;
            case 9:
                return com.amazon.device.ads.z_2.class;
            case 10:
                return com.amazon.device.ads.a0_2.class;
            case 11:
            case 12:
                return com.amazon.device.ads.e0_2.class;
            case 13:
                return com.amazon.device.ads.b0_2.class;
            case 14:
                return DTBAdViewSupportClient.class;
            case 15:
                return DTBFetchFactory.class;
            case 16:
                return DTBFetchManager.class;
            case 17:
                return k0_2.class;
            case 18:
                return DTBAdBannerListener.class;
            case 19:
                return com.amazon.device.ads.g_2.class;
            case 20:
                return com.amazon.device.ads.h_2.class;
            case 21:
                return DTBAdCallback.class;
            case 22:
                return DTBAdExpandedListener.class;
            case 23:
                return DTBAdInterstitialListener.class;
            case 24:
                return DTBAdListener.class;
            case 25:
                return ApsFetchManagerMap.class;
            case 26:
                return ApsExecutor.class;
            case 27:
            case 28:
                return ApsInterstitialActivity.class;
            case 29:
            case 30:
                return ApsAdActivity.class;
            case 31:
                return x2.f_2.class;
            case 32:
                return x2.a_2.class;
            case 33:
                return x2.b_2.class;
            case 34:
                return x2.c_2.class;
            case 35:
                return z2.a_2.class;
            case 36:
                return z2.b_2.class;
            case 37:
                return b3.a_2.class;
            case 38:
                return b3.b_2.class;
            case 39:
                return x2.d_2.class;
            default:
                return null;
        }
    }

    // Executor that reports each submitted task before running it.
    public class ApsExecutor extends ThreadPoolExecutor implements Unwrappable {
        /**
         * Counters of this class alone, kept apart from opState and pState but updated the same
         * way, modulo 128.
         */
        public static int branchCounter;
        public static int branchSeed = 1;
        /**
         * Lookup table for the name decoded in execute; each entry is picked by a byte plus an
         * offset, so every such index has to fall inside the array.
         */
        public static char[] charTable = {};
        /**
         * The table whose intercept receives each task before it is executed.
         */
        public ApsFunctionTable owner;
        /**
         * The call context given when the wrapper was made, passed to intercept with each task.
         */
        public CallContext context;

        /**
         * Copies the core and maximum pool sizes and the keep-alive time, truncated to whole
         * milliseconds so that 1500 microseconds becomes 1, and passes the given pool's own queue
         * object rather than a new one; the given pool itself is not kept.
         */
        public ApsExecutor(ThreadPoolExecutor executor, CallContext context) {
            super(executor.getCorePoolSize(), executor.getMaximumPoolSize(),
                    executor.getKeepAliveTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS, executor.getQueue());
            owner = ApsFunctionTable.this;
            this.context = context;
        }

        /**
         * Reports the task to the owner's intercept, along with this executor, the context and a
         * decoded name, before ThreadPoolExecutor.execute queues it; if intercept throws, the task
         * is never queued. Tasks given to submit or invokeAll also arrive here, wrapped by
         * AbstractExecutorService, so intercept may see a FutureTask instead of the caller's
         * Runnable.
         */
        @Override
        public void execute(Runnable runnable) {
            try {
                int i1 = branchSeed + 99;
                branchCounter = i1 % 128;
                int i2 = i1 % 2;
                AdapterBase table = owner;
                CallContext callContext = context;
                int i3 = 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                // getBytes with a charset name declares UnsupportedEncodingException, which is one
                // reason the whole body sits inside a try that rethrows.
                byte[] bytes = ""
                        .getBytes("ISO-8859-1");
                String name;
                // The length and position live in shared ReverseDecodeState fields, so the lock
                // keeps two threads submitting at once from corrupting each other's decoding.
                synchronized (ReverseDecodeState.lock) {
                    char[] chars = charTable;
                    char[] decoded = new char[ReverseDecodeState.length = bytes.length];
                    ReverseDecodeState.index = 0;
                    while (ReverseDecodeState.index < ReverseDecodeState.length) {
                        int current = ReverseDecodeState.index;
                        int last = ReverseDecodeState.length - 1;
                        int next = ReverseDecodeState.index;
                        // Bytes are read from last to first, each signed byte plus i3 indexing
                        // charTable and the entry lowered by 113; for a three-byte input,
                        // decoded[0] comes from bytes[2], decoded[1] from bytes[1] and decoded[2]
                        // from bytes[0].
                        decoded[current] = (char) (chars[bytes[last - next] + i3] - 113);
                        ReverseDecodeState.index = next + 1;
                    }
                    name = new String(decoded);
                }
                table.intercept(this, callContext, name.intern(), runnable);
                // Only runs after intercept has returned, so intercept always sees the task before
                // any worker thread can start it.
                super.execute(runnable);
                int i4 = branchCounter + 41;
                branchSeed = i4 % 128;
                int i5 = i4 % 2;
            } catch (Throwable e) {
                // rethrow passes the caught Throwable on unchanged, checked or not, so callers see
                // the original exception instead of a wrapper.
                throw rethrow(e);
            }
        }

        /**
         * Returns this wrapper itself when the last sum, the new branchCounter plus 115, is odd.
         */
        @Override
        public final Object unwrap() {
            int i1 = branchSeed + 47;
            int i2 = i1 % 128;
            branchCounter = i2;
            int i3 = i1 % 2;
            int i4 = i2 + 63;
            branchSeed = i4 % 128;
            int i5 = i4 % 2;
            int i6 = i2 + 69;
            branchSeed = i6 % 128;
            int i7 = i6 % 2;
            int i8 = i2 + 115;
            branchSeed = i8 % 128;
            if ((i8 % 2 == 0 ? 1 : 0) == 0) {
                return this;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * The cast to the type parameter is erased at run time, so the throw goes ahead without a
         * check or a wrapper; the RuntimeException return type only lets callers write throw
         * rethrow(e), and the method never returns normally.
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // Map that reports each stored fetch manager before storing it.
    public class ApsFetchManagerMap extends HashMap implements Unwrappable {
        /**
         * Counters of this class alone, updated modulo 128 like the outer ones.
         */
        public static int branchCounter;
        public static int branchSeed = 1;
        /**
         * Byte source read backwards by putManager; every position it reaches has to lie inside
         * the array.
         */
        public static byte[] byteTable = {};
        public ApsFunctionTable owner;
        public CallContext context;

        /**
         * Starts as a copy of the given map's entries, with the owner and context fixed; changes
         * made to the given map afterwards are not seen here.
         */
        public ApsFetchManagerMap(HashMap<String, DTBFetchManager> managers, CallContext context) {
            super(managers);
            owner = ApsFunctionTable.this;
            this.context = context;
        }

        /**
         * Returns this wrapper, typed as a map of DTBFetchManager, when branchSeed + 25 is even.
         */
        public final HashMap<String, DTBFetchManager> asMap() {
            int i1 = branchSeed + 25;
            int i2 = i1 % 128;
            branchCounter = i2;
            if ((i1 % 2 != 0 ? 19 : 5) == 5) {
                i2 += 117;
                branchSeed = i2 % 128;
                int i3 = i2 % 2;
                return this;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Reports the key and manager to the owner's intercept under a decoded name, then stores
         * them with HashMap.put and returns the value that was stored under that key before, or
         * null if the key was new.
         */
        public final DTBFetchManager putManager(String key, DTBFetchManager manager) {
            int i1 = branchSeed + 81;
            branchCounter = i1 % 128;
            int i2 = 2;
            int i3 = i1 % 2;
            AdapterBase table = owner;
            CallContext callContext = context;
            // These values feed the decoder below: keyByte is XORed into each difference, shift is
            // added to each table byte, i4 minus 587740703 is the base table position, i5 plus 65
            // the length and i6 plus 1107704858 the first char.
            byte keyByte = (byte) (android.os.Process.myPid() >> 22);
            short shift = (short) (13 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            int i4 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 587740703;
            int i5 = View.resolveSizeAndState(0, 0, 0) - 66;
            int i6 = -1107704790 - Color.green(0);
            String name;
            synchronized (DeltaDecodeState.lock) {
                StringBuilder builder = new StringBuilder();
                int i7 = i5 + 65;
                int i8;
                // A computed length of exactly -1 means the length is read instead from the byte
                // at the base position plus 65, and i8 = 1 then moves the start of the backward
                // read one place so that this length byte is skipped.
                if (i7 == -1) {
                    i8 = 1;
                } else {
                    i8 = 0;
                }
                if (i8 != 0) {
                    i7 = (byte) (byteTable[i4 - 587740703] + 65);
                }
                // A length of 0 or less appends nothing and gives an empty name.
                if (i7 > 0) {
                    DeltaDecodeState.position = i4 + i7 - 2 - 587740703 + i8;
                    DeltaDecodeState.key = keyByte;
                    // The first char does not come from the table; each later char is the previous
                    // one plus ((byte)(tableByte + shift) XOR key), so the table holds differences
                    // between neighbours. With length 3, i8 = 0 and base b, the bytes at b + 1 and
                    // then b are read, in that order.
                    builder.append(DeltaDecodeState.current = (char) (i6 + 1107704858));
                    DeltaDecodeState.previous = DeltaDecodeState.current;
                    DeltaDecodeState.count = 1;
                    while (DeltaDecodeState.count < i7) {
                        byte value = byteTable[DeltaDecodeState.position--];
                        builder.append(DeltaDecodeState.current = (char) (DeltaDecodeState.previous + ((byte) (value + shift) ^ DeltaDecodeState.key)));
                        DeltaDecodeState.previous = DeltaDecodeState.current;
                        DeltaDecodeState.count++;
                    }
                }
                name = builder.toString();
            }
            // intercept learns of the put before the entry is stored, so it sees the map as it was
            // before this key was written.
            table.intercept(this, callContext, name.intern(), key, manager);
            // super.put goes straight to HashMap, skipping this class's own put override, so the
            // entry is stored without a second intercept call.
            DTBFetchManager previous = (DTBFetchManager) super.put(key, manager);
            int i7 = branchSeed + 27;
            branchCounter = i7 % 128;
            if ((i7 % 2 != 0 ? 73 : i2) != 73) {
                return previous;
            }
            try {
                int i8 = 4 / 0;
                return previous;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Every put made through the Map or HashMap interface goes through putManager and so
         * reaches intercept; a key that is not a String, or a value that is not a DTBFetchManager,
         * throws ClassCastException before anything is stored, while null passes both casts.
         */
        @Override
        public Object put(Object key, Object value) {
            int i1 = branchCounter + 9;
            branchSeed = i1 % 128;
            int i2 = i1 % 2 == 0 ? 89 : 10;
            String name = (String) key;
            DTBFetchManager manager = (DTBFetchManager) value;
            // putManager runs on both branches, so the entry is stored and reported whatever the
            // parity of branchCounter + 9; the previous value comes back on the branch taken when
            // that sum is odd.
            if (i2 == 10) {
                DTBFetchManager previous = putManager(name, manager);
                int i3 = branchSeed + 123;
                branchCounter = i3 % 128;
                if ((i3 % 2 != 0 ? 1 : 0) != 0) {
                    try {
                        int i4 = 60 / 0;
                        return previous;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return previous;
            }
            putManager(name, manager);
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Calls asMap and then returns this map itself, on the path where branchCounter + 97 is
         * odd.
         */
        @Override
        public final Object unwrap() {
            int i1 = branchCounter + 97;
            branchSeed = i1 % 128;
            int i2 = i1 % 2 == 0 ? 82 : 74;
            asMap();
            if (i2 != 74) {
                try {
                    int i3 = 75 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return this;
        }
    }
}
