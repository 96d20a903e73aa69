/*
 * Answers jf_2's two no-argument callbacks by passing z_2.ﻐ a name from decrypt and a new empty
 * JSONObject; ﾇ and ﻐ differ only in the key.
 */
package ads.metrics;

import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.expression.g_2;
import com.ironsource.adqualitysdk.sdk.expression.jf_2;
import com.ironsource.adqualitysdk.sdk.expression.z_2;

import org.json.JSONObject;

public final class StartupEventSender implements jf_2 {
    public z_2 sender;

    public StartupEventSender(z_2 segmentStore) {
        this.sender = segmentStore;
    }

    // Decodes an obfuscated string literal with a position-dependent XOR key.
    public static String decrypt(String encoded, int key) {
       char[] source = encoded.toCharArray();
       synchronized(g_2.ﻐ) {
          g_2.ﻛ = key;
          char[] result = new char[source.length];
          g_2.ｋ = 0;
    
          while(g_2.ｋ < source.length) {
             // Each character is XORed with key times its index and the constant, then cut to
             // char, so only the constant's low 16 bits count and index 0 gets no key term.
             result[g_2.ｋ] = (char)(int)(source[g_2.ｋ] ^ g_2.ﻛ * g_2.ｋ ^ 0xc737155a4a4d2b63L);
             ++g_2.ｋ;
          }
    
          return new String(result);
       }
    }
    
    @Override
    public final void ﾇ() {
       // Any long-press timeout under 65536 shifts to 0, so the key is 24659.
       this.sender.ﻐ(decrypt("", 24659 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), new JSONObject());
    }
    
    @Override
    public final void ﻐ() {
       this.sender.ﻐ(decrypt("", 8837 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), new JSONObject());
    }

}
