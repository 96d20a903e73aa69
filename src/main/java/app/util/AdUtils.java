/*
 * Static helpers for ad tag text, reading a timestamp from a transport stream packet, coercing
 * ContentValues entries to booleans, and turning accessor method names into bean property names.
 * The three extract methods all end in decapitalize, which returns null for an empty remainder, so
 * a bare "is", "get" or "set" yields no property.
 */
package app.util;

import android.content.ContentValues;
import android.net.Uri;

import tv.superawesome.lib.samodelspace.saad.SAAd;
import tv.superawesome.lib.samodelspace.saad.SACreative;

import datasource.DataRequest;

import introspect.AccessorMethod;

import media.ByteReader;
import media.MediaUtils;

public class AdUtils {
    /**
     * Fills the template reached through creative.q.k: with creative.j set, [click] becomes j plus
     * "&redir=" and [click_enc] the encoded j; otherwise both are removed. [keywords],
     * [timestamp], target="_blank" are then stripped and curly quotes straightened, all as literal
     * replacements.
     */
    public static String buildTagData(SAAd sAAd) {
        SACreative creative = sAAd.s;
        String string = creative.q.k;
        String replace = creative.j != null ? string.replace("[click]", sAAd.s.j + "&redir=").replace("[click_enc]", tracking.JsonLogger.encode(sAAd.s.j)) : string.replace("[click]", "").replace("[click_enc]", "");
        return "_TAGDATA_".replace("_TAGDATA_", replace.replace("[keywords]", "").replace("[timestamp]", "").replace("target=\"_blank\"", "").replace("\u201c", "\""));
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    // Reads the 33-bit PCR base from a transport stream packet header, or returns the unset time
    public static long parseTimestamp(ByteReader reader, int i, int i2) {
        // Needs 5 bytes: the 4-byte header word plus the length byte read after it.
        reader.setPosition(i);
        if (reader.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int f = reader.readInt();
        // Rejects the packet when bit 23 is set, when the 13 bits at positions 8-20 differ from
        // i2, or when bit 5 is clear.
        if ((8388608 & f) != 0 || ((f & 2096896) >> 8) != i2 || (f & 32) == 0) {
            return -9223372036854775807L;
        }
        // Length byte must be at least 7 and 7 bytes must remain: a flags byte needing bit 4, then
        // 6 timestamp bytes.
        if (reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7 && (reader.readUnsignedByte() & 16) == 16) {
            byte[] bArr = new byte[6];
            System.arraycopy(reader.data, reader.position, bArr, 0, 6);
            reader.position += 6;
            // Masking with 255 stops sign extension; bytes 00 00 00 01 80 give 2 + 1 = 3. The
            // sixth byte is consumed but unused.
            return ((((long) bArr[0]) & 255) << 25) | ((((long) bArr[1]) & 255) << 17) | ((((long) bArr[2]) & 255) << 9) | ((((long) bArr[3]) & 255) << 1) | ((((long) bArr[4]) & 255) >> 7);
        }
        return -9223372036854775807L;
    }

    public static DataRequest createRtpUri(int i) {
        return new DataRequest(Uri.parse(MediaUtils.format("%s:%d", "rtp://0.0.0.0", Integer.valueOf(i))));
    }

    /**
     * Missing or null entries give false. Text is true for "true" in any case or the String "1";
     * numbers are true when intValue() is nonzero, so 0.5 gives false; other types give false.
     */
    public static boolean getBoolean(ContentValues contentValues, String str) {
        Object obj = contentValues.get(str);
        if (obj == null) {
            return false;
        }
        try {
            return ((Boolean) obj).booleanValue();
        } catch (ClassCastException e) {
            if (obj instanceof CharSequence) {
                return Boolean.valueOf(obj.toString()).booleanValue() || "1".equals(obj);
            } else if ((obj instanceof Number) && ((Number) obj).intValue() != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Lowercases the leading run of characters that change under toLowerCase, so "URLPath" becomes
     * "urlpath" and "3d" is unchanged. The builder is made only on the first change, so unchanged
     * input returns the same instance.
     */
    public static String decapitalize(String str) {
        int length = str.length();
        if (length == 0) {
            return null;
        }
        StringBuilder sb = null;
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            char lowerCase = Character.toLowerCase(charAt);
            if (charAt == lowerCase) {
                break;
            }
            if (sb == null) {
                sb = new StringBuilder(str);
            }
            sb.setCharAt(i, lowerCase);
        }
        return sb != null ? sb.toString() : str;
    }

    public static String extractIsPropertyName(AccessorMethod method, String str) {
        if (!str.startsWith("is")) {
            return null;
        }
        Class<?> d = method.getReturnType();
        if (d == Boolean.class || d == Boolean.TYPE) {
            return decapitalize(str.substring(2));
        }
        return null;
    }

    /**
     * Strips "get", so "getURL" gives "url", except getCallbacks returning an array of a
     * cglib-package type and getMetaClass returning a non-array groovy.lang type, which give null;
     * z is cleared when the exception does not apply.
     */
    public static String extractGetterPropertyName(AccessorMethod method, String str) {
        if (!str.startsWith("get")) {
            return null;
        }
        boolean z = true;
        if ("getCallbacks".equals(str)) {
            Class<?> d = method.getReturnType();
            Package p;
            if (d == null || !d.isArray() || ((p = d.getComponentType().getPackage()) == null || (!p.getName().startsWith("net.sf.cglib") && !p.getName().startsWith("org.hibernate.repackage.cglib")))) {
                z = false;
            }
            if (z) {
                return null;
            }
        } else if ("getMetaClass".equals(str)) {
            Class<?> d2 = method.getReturnType();
            Package p2;
            if (d2 == null || d2.isArray() || ((p2 = d2.getPackage()) == null || !p2.getName().startsWith("groovy.lang"))) {
                z = false;
            }
            if (z) {
                return null;
            }
        }
        return decapitalize(str.substring(3));
    }

    /**
     * Takes the name from the method itself; "setMetaClass" with a groovy.lang parameter 0 gives
     * null.
     */
    public static String extractSetterPropertyName(AccessorMethod method) {
        String c = method.getName();
        if (!c.startsWith("set")) {
            return null;
        }
        String decapitalize = decapitalize(c.substring(3));
        if (decapitalize == null) {
            return null;
        }
        if ("metaClass".equals(decapitalize)) {
            Package p = method.getParameterType(0).getPackage();
            if (p != null && p.getName().startsWith("groovy.lang")) {
                return null;
            }
        }
        return decapitalize;
    }
}
