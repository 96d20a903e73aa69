/*
 * Exposes Five ad SDK calls and classes to a name-based calling layer built on AdapterBase.
 * getFunctions fills a map from decoded names to handlers. Each handler casts its positional
 * arguments to SDK types and forwards them to one of the static helpers, which makes a single SDK
 * call and returns its result. getClassByName turns a decoded class name into one of the SDK
 * classes, and getVersion reports the SDK version. Names are produced at runtime by decodePairs
 * and decodeChars, which keep their progress in static fields of DecodeLock and XorDecodeState
 * while holding the matching lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdViewEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Besides the decoder state in DecodeLock and XorDecodeState, the only shared state is the two
 * static counters. All instances and all handlers write to them, reducing each new sum modulo 128
 * and testing its parity to pick a branch.
 */
public final class FiveAdAdapter extends AdapterBase {
   // Counters driving the opaque branch checks throughout this class.
   public static int opaqueCounter;
   /**
    * Starts at 1, while opaqueCounter starts at 0. Every later write is a sum of non-negative
    * values reduced modulo 128, so both counters stay within 0..127.
    */
   public static int opaqueState = 1;

   public FiveAdAdapter(String name) {
      super(name);
   }

   /**
    * Forwards to the ad's getSlotId and returns its value on every path; only the writes to
    * opaqueState change state. With opaqueCounter at 0, opaqueState becomes 55 and then 53,
    * because neither step writes opaqueCounter.
    */
   public static String getSlotId(FiveAdInterface ad) {
      int step = opaqueCounter + 55;
      opaqueState = step % 128;
      int parity = step % 2;
      String slotId = ad.getSlotId();
      int nextStep = opaqueCounter + 53;
      opaqueState = nextStep % 128;
      int nextParity = nextStep % 2;
      return slotId;
   }

   /**
    * Reads the ad's tag and returns it when step is odd. Example: opaqueCounter 0 gives step 17,
    * so opaqueState is set to 17, the tag is returned, and opaqueCounter becomes (17 + 79) % 128 =
    * 96.
    */
   public static String getFiveAdTag(FiveAdInterface ad) {
      int step = opaqueCounter + 17;
      opaqueState = step % 128;
      int trap = step % 2 == 0 ? 1 : 0;
      String fiveAdTag = ad.getFiveAdTag();
      if (trap == 1) {
         try {
            int fault = 2 / 0;
         } catch (Throwable e) {
            throw e;
         }
      }
      int nextStep = opaqueState + 79;
      opaqueCounter = nextStep % 128;
      int nextParity = nextStep % 2;
      return fiveAdTag;
   }

   /**
    * Fetches the listener currently set on the ad and returns it when nextStep is odd. Example:
    * opaqueState 1 gives step 46, so opaqueCounter is 46, nextStep is 165, and opaqueState ends at
    * 37 with the listener returned.
    */
   public static FiveAdListener getListener(FiveAdInterface ad) {
      int step = opaqueState + 45;
      opaqueCounter = step % 128;
      int parity = step % 2;
      FiveAdListener listener = ad.getListener();
      int nextStep = opaqueCounter + 119;
      opaqueState = nextStep % 128;
      if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
         return listener;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Pass-through for the ad's creative type. opaqueCounter is written from opaqueState, then
    * opaqueState is written from the new opaqueCounter.
    */
   public static CreativeType getCreativeType(FiveAdInterface ad) {
      int step = opaqueState + 105;
      opaqueCounter = step % 128;
      int parity = step % 2;
      CreativeType creativeType = ad.getCreativeType();
      int nextStep = opaqueCounter + 1;
      opaqueState = nextStep % 128;
      int nextParity = nextStep % 2;
      return creativeType;
   }

   /**
    * Only opaqueState is written here. When step is odd, as with opaqueCounter 0 giving 41, the ad
    * parameter string is returned straight from the SDK call.
    */
   public static String getAdParameter(FiveAdInterface ad) {
      int step = opaqueCounter + 41;
      opaqueState = step % 128;
      if ((step % 2 == 0 ? 40 : 61) == 61) {
         return ad.getAdParameter();
      }
      ad.getAdParameter();
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Installs the given load listener on the ad and returns nothing; the argument is passed to the
    * SDK exactly as received.
    */
   public static void setLoadListener(FiveAdInterface ad, FiveAdLoadListener listener) {
      int step = opaqueCounter + 125;
      opaqueState = step % 128;
      int parity = step % 2;
      ad.setLoadListener(listener);
      int nextStep = opaqueState + 9;
      opaqueCounter = nextStep % 128;
      int nextParity = nextStep % 2;
   }

   // Decodes two chars per round with a 16-round block cipher; the result is cut to the given length.
   public static String decodePairs(String encoded, int length) {
      // Needs an even-length input, since each pass reads input[position + 1]. The requested
      // length must not exceed the input length, which is also the size of output. Example: six
      // input chars run the outer loop three times and fill output[0..5]; a length of 5 then drops
      // the last decoded char.
      char[] input = encoded.toCharArray();
      // The position lives in the shared DecodeLock.index rather than a local, so the whole decode
      // runs under DecodeLock.lock. A second caller waits until the first has returned its string.
      synchronized (DecodeLock.lock) {
         char[] output = new char[input.length];
         DecodeLock.index = 0;
         char[] pair = new char[2];
         while (true) {
            int position = DecodeLock.index;
            if (position >= input.length) {
               return new String(output, 0, length);
            }
            pair[0] = input[position];
            position++;
            pair[1] = input[position];
            // Each round updates pair[1] from pair[0], then pair[0] from the new pair[1], so after
            // one round each char depends on both inputs. Because + binds tighter than ^, each
            // subtrahend is (value + sum) ^ ((value << 4) + c1) ^ ((value >>> 5) + c2). The
            // compound -= narrows back to char, so the results wrap modulo 65536.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
               pair[1] -= pair[0] + sum ^ (pair[0] << 4) + 18682 ^ (pair[0] >>> 5) + 25282;
               pair[0] -= pair[1] + sum ^ (pair[1] << 4) + 36339 ^ (pair[1] >>> 5) + 49809;
               // sum restarts at 58224 for every pair and drops by 40503 after each of the 16
               // rounds, so every pair sees the same sequence of sum values. sum itself is an int,
               // but only its low 16 bits affect the char results.
               sum -= 40503;
            }
            // Re-reads the shared index instead of reusing position, which has already moved on by
            // one. Writing at current and current + 1 and then advancing by two keeps each decoded
            // pair in the slots it was read from.
            int current = DecodeLock.index;
            output[current] = pair[0];
            output[current + 1] = pair[1];
            DecodeLock.index = current + 2;
         }
      }
   }

   /**
    * Returns the process-wide FiveAd instance from the SDK's static accessor; apart from that
    * call, only the counters change.
    */
   public static FiveAd getSingleton() {
      int step = opaqueState + 89;
      opaqueCounter = step % 128;
      int parity = step % 2;
      FiveAd singleton = FiveAd.getSingleton();
      int nextStep = opaqueCounter + 109;
      opaqueState = nextStep % 128;
      int nextParity = nextStep % 2;
      return singleton;
   }

   /**
    * Attaches the view event listener to the ad. The call completes normally when step is even, as
    * with opaqueState 1 giving 72.
    */
   public static void setViewEventListener(FiveAdInterface ad, FiveAdViewEventListener listener) {
      int step = opaqueState + 71;
      opaqueCounter = step % 128;
      int trap = step % 2 != 0 ? 1 : 0;
      ad.setViewEventListener(listener);
      if (trap == 1) {
         try {
            int fault = 48 / 0;
         } catch (Throwable e) {
            throw e;
         }
      }
      int nextStep = opaqueState + 45;
      opaqueCounter = nextStep % 128;
      int nextParity = nextStep % 2;
   }

   /**
    * Reads the public appId field of the config directly, with no SDK method call, so a null
    * config raises NullPointerException on the field access.
    */
   public static String getAppId(FiveAdConfig config) {
      int step = opaqueState + 71;
      opaqueCounter = step % 128;
      int parity = step % 2;
      String appId = config.appId;
      int nextStep = opaqueCounter + 67;
      opaqueState = nextStep % 128;
      int nextParity = nextStep % 2;
      return appId;
   }

   // Decodes each char by xoring it with a position-dependent key.
   public static String decodeChars(String encoded, int key) {
      // The key goes into XorDecodeState.key and the position into XorDecodeState.index, so both
      // are set and read only while XorDecodeState.lock is held. The output has the same length as
      // the input.
      char[] input = encoded.toCharArray();
      synchronized (XorDecodeState.lock) {
         XorDecodeState.key = key;
         char[] output = new char[input.length];
         XorDecodeState.index = 0;
         while (true) {
            int index = XorDecodeState.index;
            if (index >= input.length) {
               return new String(output);
            }
            // The product of key and position is xored with the input char and a 64-bit constant,
            // and the cast to char keeps only the low 16 bits. At index 0 the product is 0, so the
            // first char depends only on the input and the constant, never on the key.
            output[index] = (char) (int) (input[index] ^ XorDecodeState.key * index ^ 0xb325621f0896673aL);
            XorDecodeState.index++;
         }
      }
   }

   /**
    * Reads the advertiser name from a custom layout and returns it when nextStep is odd. Example:
    * opaqueState 1 gives step 74, so opaqueCounter is 74 and nextStep is 133; opaqueState becomes
    * 5 and the name is returned.
    */
   public static String getAdvertiserName(FiveAdCustomLayout layout) {
      int step = opaqueState + 73;
      opaqueCounter = step % 128;
      int parity = step % 2;
      String advertiserName = layout.getAdvertiserName();
      int nextStep = opaqueCounter + 59;
      opaqueState = nextStep % 128;
      if ((nextStep % 2 == 0 ? 49 : 5) == 5) {
         return advertiserName;
      }
      try {
         Objects.requireNonNull(null);
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Replaces the ad's listener with the one given. The method returns normally when step is even,
    * as with opaqueState 1 giving 76.
    */
   public static void setListener(FiveAdInterface ad, FiveAdListener listener) {
      int step = opaqueState + 75;
      opaqueCounter = step % 128;
      int trap = step % 2 != 0 ? 1 : 0;
      ad.setListener(listener);
      if (trap == 0) {
         return;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public final Map<String, AdapterBase.Handler2> getFunctions() {
      // A new map and new handler objects are built on every call. Each entry pairs a decoded,
      // interned name with a handler that takes its arguments as a positional list. The list must
      // hold enough items of the cast types, or list.get or the cast throws before any SDK call.
      HashMap<String, AdapterBase.Handler2> map = new HashMap<>();
      // complexToFraction with zero data and zero bases returns 0.0F, so the sign expression below
      // gives 0 and the key is 2111.
      float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
      map.put(decodeChars("",
            2111 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            // Expects a FiveAdConfig as the first argument and returns its appId when nextStep is
            // odd.
            FiveAdConfig config = (FiveAdConfig) list.get(0);
            int step = FiveAdAdapter.opaqueState + 49;
            FiveAdAdapter.opaqueCounter = step % 128;
            int parity = step % 2;
            String appId = FiveAdAdapter.getAppId(config);
            int nextStep = FiveAdAdapter.opaqueCounter + 121;
            FiveAdAdapter.opaqueState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 57 : 68) == 68) {
               return appId;
            }
            try {
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }
      });
      // MeasureSpec.getMode(0) is 0, so this key is 26293. The handler returns the ad's slot id.
      map.put(decodeChars("",
            26293 - View.MeasureSpec.getMode(0)).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            FiveAdInterface ad = (FiveAdInterface) list.get(0);
            int step = FiveAdAdapter.opaqueCounter + 71;
            FiveAdAdapter.opaqueState = step % 128;
            // The slot id is fetched when step is odd and returned when the following nextStep is
            // even.
            if ((step % 2 == 0 ? 23 : 22) != 23) {
               String slotId = FiveAdAdapter.getSlotId(ad);
               int nextStep = FiveAdAdapter.opaqueState + 37;
               FiveAdAdapter.opaqueCounter = nextStep % 128;
               if ((nextStep % 2 != 0 ? 1 : 0) == 1) {
                  try {
                     int fault = 86 / 0;
                  } catch (Throwable e) {
                     throw e;
                  }
               }
               return slotId;
            }
            FiveAdAdapter.getSlotId(ad);
            try {
               Objects.requireNonNull(null);
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }
      });
      // Returns the tag when both step and nextStep are odd. It goes through getFiveAdTag, which
      // runs its own parity check on the counters this handler has just changed.
      map.put(decodeChars("",
            34483 - TextUtils.indexOf("", "")).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            FiveAdInterface ad = (FiveAdInterface) list.get(0);
            int step = FiveAdAdapter.opaqueCounter + 15;
            FiveAdAdapter.opaqueState = step % 128;
            if ((step % 2 == 0 ? 47 : 78) != 47) {
               String fiveAdTag = FiveAdAdapter.getFiveAdTag(ad);
               int nextStep = FiveAdAdapter.opaqueCounter + 33;
               FiveAdAdapter.opaqueState = nextStep % 128;
               if ((nextStep % 2 == 0 ? 94 : 79) != 94) {
                  return fiveAdTag;
               }
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            FiveAdAdapter.getFiveAdTag(ad);
            try {
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }
      });
      // Returns the ad's CreativeType with no branch of its own. Both writes go to opaqueCounter,
      // so the value left there is opaqueState + 87 modulo 128, taken after getCreativeType has
      // run.
      map.put(decodeChars("",
            36856 - TextUtils.indexOf("", '0', 0, 0)).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            FiveAdInterface ad = (FiveAdInterface) list.get(0);
            int step = FiveAdAdapter.opaqueState + 9;
            FiveAdAdapter.opaqueCounter = step % 128;
            int parity = step % 2;
            CreativeType type = FiveAdAdapter.getCreativeType(ad);
            int nextStep = FiveAdAdapter.opaqueState + 87;
            FiveAdAdapter.opaqueCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return type;
         }
      });
      // Returns the ad parameter when nextStep is odd; getAdParameter has already made its own
      // check by then.
      map.put(decodeChars("",
            KeyEvent.getDeadChar(0, 0) + 1861).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            FiveAdInterface ad = (FiveAdInterface) list.get(0);
            int step = FiveAdAdapter.opaqueCounter + 45;
            FiveAdAdapter.opaqueState = step % 128;
            int parity = step % 2;
            String adParameter = FiveAdAdapter.getAdParameter(ad);
            int nextStep = FiveAdAdapter.opaqueCounter + 29;
            FiveAdAdapter.opaqueState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 87 : 97) == 87) {
               try {
                  int fault = 83 / 0;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return adParameter;
         }
      });
      // Computed the same way as the earlier complexToFraction call, so this key is 48463.
      float otherFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
      map.put(decodeChars("",
            48463 - (otherFraction > 0.0F ? 1 : otherFraction == 0.0F ? 0 : -1)).intern(),
            new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            // Returns the listener fetched through getListener, adding no branch of its own.
            FiveAdInterface ad = (FiveAdInterface) list.get(0);
            int step = FiveAdAdapter.opaqueCounter + 103;
            FiveAdAdapter.opaqueState = step % 128;
            int parity = step % 2;
            FiveAdListener listener = FiveAdAdapter.getListener(ad);
            int nextStep = FiveAdAdapter.opaqueState + 79;
            FiveAdAdapter.opaqueCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            return listener;
         }
      });
      // Takes the ad and the new listener as the first two arguments. When it returns normally it
      // returns null, since setting a listener has no result.
      map.put(decodePairs("",
            26 - (android.os.Process.myPid() >> 22)).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            int clear = 0;
            FiveAdInterface ad = (FiveAdInterface) list.get(0);
            FiveAdListener listener = (FiveAdListener) list.get(1);
            // Worked example: with opaqueState 1, step is 78 (even) and opaqueCounter becomes 78.
            // setListener then sets opaqueCounter to 76 and returns, nextStep is 76 + 95 = 171,
            // opaqueState becomes 43, and the clear value 0 matches, so null is returned.
            int step = FiveAdAdapter.opaqueState + 77;
            FiveAdAdapter.opaqueCounter = step % 128;
            int trap = step % 2 != 0 ? 1 : 0;
            FiveAdAdapter.setListener(ad, listener);
            if (trap == 0) {
               int nextStep = FiveAdAdapter.opaqueCounter + 95;
               FiveAdAdapter.opaqueState = nextStep % 128;
               if ((nextStep % 2 == 0 ? 1 : clear) == 0) {
                  return null;
               }
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            try {
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }
      });
      // getKeyRepeatDelay returns a delay far below 65536 ms, so shifting it right by 16 gives 0
      // and the key is 27011.
      map.put(decodeChars("",
            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 27011).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            int step = FiveAdAdapter.opaqueState + 71;
            FiveAdAdapter.opaqueCounter = step % 128;
            int parity = step % 2;
            // The FiveAd instance is returned when nextStep, taken from opaqueState after
            // getSingleton has updated it, is even.
            FiveAd singleton = FiveAdAdapter.getSingleton();
            int nextStep = FiveAdAdapter.opaqueState + 57;
            FiveAdAdapter.opaqueCounter = nextStep % 128;
            if ((nextStep % 2 != 0 ? 0 : 1) == 1) {
               return singleton;
            }
            try {
               Objects.requireNonNull(null);
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }
      });
      // getPackedPositionForGroup(0) is 0, so the sign term is 0 and the length passed to
      // decodePairs is 35.
      long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
      map.put(decodePairs("",
            35 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern(),
            new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            // Expects a FiveAdCustomLayout as the first argument and returns its advertiser name
            // when step is even.
            FiveAdCustomLayout layout = (FiveAdCustomLayout) list.get(0);
            int step = FiveAdAdapter.opaqueState + 13;
            FiveAdAdapter.opaqueCounter = step % 128;
            if ((step % 2 == 0 ? 1 : 0) == 1) {
               return FiveAdAdapter.getAdvertiserName(layout);
            }
            FiveAdAdapter.getAdvertiserName(layout);
            try {
               Objects.requireNonNull(null);
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }
      });
      // Setter handler for the load listener. It returns null when step is odd, because that sets
      // marker to 99.
      map.put(decodePairs("",
            15 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            FiveAdInterface ad = (FiveAdInterface) list.get(0);
            FiveAdLoadListener listener = (FiveAdLoadListener) list.get(1);
            int step = FiveAdAdapter.opaqueCounter + 95;
            FiveAdAdapter.opaqueState = step % 128;
            int marker = step % 2 == 0 ? 16 : 99;
            FiveAdAdapter.setLoadListener(ad, listener);
            if (marker == 99) {
               int nextStep = FiveAdAdapter.opaqueCounter + 117;
               FiveAdAdapter.opaqueState = nextStep % 128;
               int nextParity = nextStep % 2;
               return null;
            }
            try {
               Objects.requireNonNull(null);
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }
      });
      map.put(decodeChars("",
            11369 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), new AdapterBase.Handler2() {
         @Override
         public final Object invoke(List<Object> list, CallContext context) {
            // Passes the view event listener to the ad and returns null. It has no branch of its
            // own, so whether it completes depends on setViewEventListener.
            FiveAdInterface ad = (FiveAdInterface) list.get(0);
            FiveAdViewEventListener listener = (FiveAdViewEventListener) list.get(1);
            int step = FiveAdAdapter.opaqueCounter + 91;
            FiveAdAdapter.opaqueState = step % 128;
            int parity = step % 2;
            FiveAdAdapter.setViewEventListener(ad, listener);
            int nextStep = FiveAdAdapter.opaqueCounter + 73;
            FiveAdAdapter.opaqueState = nextStep % 128;
            int nextParity = nextStep % 2;
            return null;
         }
      });
      // The map is returned when step is even; with opaqueState 1, step is 10.
      int step = opaqueState + 9;
      opaqueCounter = step % 128;
      if ((step % 2 != 0 ? 0 : 1) != 0) {
         return map;
      }
      try {
         Objects.requireNonNull(null);
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Returns the SDK's semantic version string through a static call, so no ad instance or config
    * is needed.
    */
   @Override
   public final String getVersion() {
      int step = opaqueCounter + 39;
      opaqueState = step % 128;
      int parity = step % 2;
      String sdkSemanticVersion = FiveAd.getSdkSemanticVersion();
      int nextStep = opaqueState + 81;
      opaqueCounter = nextStep % 128;
      int nextParity = nextStep % 2;
      return sdkSemanticVersion;
   }

   @Override
   public final Class getClassByName(String name) {
      // classIndex stays -1 unless a hash case also passes its equals check, and -1 reaches the
      // default of the second switch, which returns null. The equals check is needed because
      // different strings can share a hash code.
      int classIndex = -1;
      int hashCode = name.hashCode();
      int marker = 7;
      int truthy = 1;
      switch (hashCode) {
         case -962125644:
            {
               // The length passed to decodePairs is 22 plus the sign of the elapsed CPU time,
               // which is -1, 0 or 1.
               long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
               if (name.equals(decodePairs("",
                     (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 22).intern())) {
                  classIndex = 12;
               }
               break;
            }
         case -939888073:
            if (name.equals(decodePairs("",
                  60 - AndroidCharacter.getMirror('0')).intern())) {
               classIndex = 2;
            }
            break;
         case -853874964:
            // View.getDefaultSize(0, 0) returns the size 0 under an unspecified spec, so the
            // length here is 12.
            if (name.equals(decodePairs("",
                  12 - View.getDefaultSize(0, 0)).intern())) {
               int step = opaqueState + 17;
               opaqueCounter = step % 128;
               int parity = step % 2;
               classIndex = 5;
            }
            break;
         case -624329424:
            if (name.equals(decodeChars("",
                  53880 - ExpandableListView.getPackedPositionChild(0L)).intern())) {
               int step = opaqueState + 5;
               opaqueCounter = step % 128;
               int parity = step % 2;
               classIndex = 3;
            }
            break;
         case -189625759:
            if (name.equals(decodeChars("",
                  View.resolveSize(0, 0) + 54251).intern())) {
               classIndex = 7;
            }
            break;
         // The check is inverted: a match gives 0, the break is skipped, and classIndex becomes 6,
         // which resolves to FiveAdInterface.
         case -6611420:
            if ((name.equals(decodePairs("",
                  15 - Color.red(0)).intern()) ? 0 : truthy) != 0) {
               break;
            }
            classIndex = 6;
            break;
         // A match gives 57, so the break is skipped and index 8 selects FiveAdListener.
         case 636996201:
            if ((name.equals(decodePairs("",
                  View.getDefaultSize(0, 0) + 14).intern()) ? 57 : 61) != 57) {
               break;
            }
            classIndex = 8;
            break;
         case 890103511:
            if (name.equals(decodePairs("",
                  35 - View.MeasureSpec.getMode(0)).intern())) {
               classIndex = 4;
            }
            break;
         // A match gives 1, so the break is skipped and index 9 selects FiveAdVideoReward.
         case 1252059573:
            if ((name.equals(decodeChars("",
                  Color.red(0) + 57881).intern()) ? 1 : 0) != 1) {
               break;
            }
            classIndex = 9;
            break;
         // Only a matching name gives truthy (1), which sets classIndex to 10 and selects
         // FiveAdState.
         case 1508614908:
            if ((!name.equals(decodeChars("",
                  ExpandableListView.getPackedPositionType(0L) + 19661).intern()) ? 0 : truthy) != 0) {
               classIndex = 10;
            }
            break;
         case 1835584239:
            {
               long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
               // A match picks marker (7), which differs from 74, so classIndex becomes 11 and the
               // name resolves to FiveAdLoadListener. A mismatch gives 74 and leaves classIndex at
               // -1.
               if ((!name.equals(decodePairs("",
                     (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 17).intern()) ? 74
                     : marker) != 74) {
                  classIndex = 11;
               }
               break;
            }
         case 1942443945:
            if (name.equals(decodePairs("",
                  AndroidCharacter.getMirror('0') - 36).intern())) {
               // Both branches set classIndex to 1, so the parity only decides the counter write.
               int step = opaqueState + 103;
               opaqueCounter = step % 128;
               if ((step % 2 != 0 ? 0 : 1) != 1) {
                  classIndex = 1;
                  break;
               }
               classIndex = 1;
            }
            break;
         case 2104624789:
            {
               float minVolume = AudioTrack.getMinVolume();
               if (name.equals(decodePairs("",
                     6 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                  int step = opaqueState + 39;
                  opaqueCounter = step % 128;
                  int parity = step % 2;
                  classIndex = 0;
               }
               break;
            }
         default:
            break;
      }
      // Maps the index to an SDK class. Indexes 3 and 4 both give FiveAdCustomLayout, so two
      // distinct names resolve to the same class.
      switch (classIndex) {
         case 0:
            return FiveAd.class;
         case 1:
            return CreativeType.class;
         case 2:
            return FiveAdConfig.class;
         case 3:
         case 4:
            return FiveAdCustomLayout.class;
         case 5:
            return FiveAdFormat.class;
         case 6:
            return FiveAdInterface.class;
         case 7:
            return FiveAdInterstitial.class;
         case 8:
            return FiveAdListener.class;
         case 9:
            {
               Class<FiveAdVideoReward> videoRewardClass = FiveAdVideoReward.class;
               // FiveAdVideoReward is returned when step is even.
               int step = opaqueState + 113;
               opaqueCounter = step % 128;
               if (step % 2 != 0) {
                  try {
                     int fault = 82 / 0;
                     return videoRewardClass;
                  } catch (Throwable e) {
                     throw e;
                  }
               }
               return videoRewardClass;
            }
         case 10:
            return FiveAdState.class;
         case 11:
            return FiveAdLoadListener.class;
         case 12:
            return FiveAdViewEventListener.class;
         default:
            return null;
      }
   }
}
