/*
 * Prices bids from header-bidding targeting and wraps a few ads SDK calls. getPrice takes the
 * first value under "amznslots" and looks it up as an exact key in one of two price tables, banner
 * or non-banner. If the key is not in the table, it parses the integer after the last 'p' and maps
 * it through a tiered formula. A single shared instance comes from getInstance, and the
 * constructor adds "v_" keys to the non-banner table after both tables are filled. The remaining
 * methods set up SDK registration and test flags, drop bids whose renderer list lacks an adapter
 * version, and start a 320x480 video request.
 */
package ads.amazon;

import ad.type.AdType;

import android.content.Context;
import android.widget.Toast;

import app.ads2.AdPricingBase;
import app.rtb.BidInfo;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;

import ads.marker.LoggerProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;


/**
 * The lookup tables are instance fields, so every new AmazonBidPricing rebuilds both maps, which
 * hold several hundred entries.
 */
public class AmazonBidPricing extends AdPricingBase {

    /**
     * getInstance sets this on its first call. Because the field is public, any code that assigns
     * it directly changes what later getInstance calls return.
     */
    public static AmazonBidPricing instance;

    // price per Amazon slot key for non-banner ads
    public Map<String, Double> nonBannerPrices = new HashMap<String, Double>() {{
        // Double-brace initialization builds an anonymous HashMap subclass. Prices rise in tiers
        // of 0.05 up to 5.00, then 0.10 up to 10.00, 0.25 up to 20.00, 0.50 up to 35.00 and 1.00
        // up to 60.00. These step changes match the tier edges of the non-banner formula in
        // getPrice. Lookups are exact, case-sensitive string matches, and a miss falls through to
        // that formula.
        put("188h91c", 0.05);
        put("ux0qo0", 0.10);
        put("1ljxreo", 0.15);

        put("6i0gzk", 0.20);
        put("1age03k", 0.25);
        put("jtgzcw", 0.30);

        put("1xrfw8w", 0.35);
        put("c1scn4", 0.40);
        put("12opdds", 0.45);

        put("w0z474", 0.50);
        put("1mnw4xs", 0.55);
        put("y8lc0", 0.60);

        put("1gk52io", 0.65);
        put("px81s0", 0.70);
        put("1tvlkw0", 0.75);

        put("etoagw", 0.80);
        put("15glb7k", 0.85);
        put("s54su8", 0.90);

        put("1is1tkw", 0.95);
        put("71znr4", 1.00);
        put("1b0d6v4", 1.05);

        put("kdg64g", 1.10);
        put("1uzjyf4", 1.15);
        put("99wetc", 1.20);

        put("zwtfk0", 1.25);
        put("z2uneo", 1.30);
        put("1ppro5c", 1.35);

        put("4044jk", 1.40);
        put("1em7wu8", 1.45);
        put("nzaw3k", 1.50);

        put("1rxof7k", 1.55);
        put("g7m9ds", 1.60);
        put("16uja4g", 1.65);

        put("tj2rr4", 1.70);
        put("1k5zshs", 1.75);
        put("542i2o", 1.80);

        put("192g16o", 1.85);
        put("ifj0g0", 1.90);
        put("1y1fhmo", 1.95);

        put("cbry0w", 2.0);
        put("12yoyrk", 2.05);
        put("waypkw", 2.10);

        put("1mxvqbk", 2.15);
        put("1886ps", 2.20);
        put("1f673ls", 2.25);

        put("oja2v4", 2.30);
        put("1shnlz4", 2.35);
        put("dfqbk0", 2.40);

        put("142ncao", 2.45);
        put("qr6txc", 2.50);
        put("1he3uo0", 2.55);

        put("8ux0qo", 2.60);
        put("1ctajuo", 2.65);
        put("m6dj40", 2.70);

        put("1wshbeo", 2.75);
        put("b2trsw", 2.80);
        put("11pqsjk", 2.85);

        put("ydvny8", 2.90);
        put("1p0soow", 2.95);
        put("3b5534", 3.00);

        put("1dx8xds", 3.05);
        put("nabwn4", 3.10);
        put("1r8pfr4", 3.15);

        put("h6ku80", 3.20);
        put("17thuyo", 3.25);
        put("ui1clc", 3.30);

        put("1l4ydc0", 3.35);
        put("6312ww", 3.40);
        put("1a1em0w", 3.45);

        put("jehla8", 3.50);
        put("1xcgi68", 3.55);
        put("bmsykg", 3.60);

        put("129pzb4", 3.65);
        put("vlzq4g", 3.70);
        put("1m8wqv4", 3.75);

        put("j979c", 3.80);
        put("1gz4glc", 3.85);
        put("qc7fuo", 3.90);

        put("1uakyyo", 3.95);
        put("f8nojk", 4.00);
        put("15vkpa8", 4.05);

        put("sk46ww", 4.10);
        put("1j717nk", 4.15);
        put("7gz1ts", 4.20);

        put("1bfckxs", 4.25);
        put("ksfk74", 4.30);
        put("1vejchs", 4.35);

        put("9ovsw0", 4.4);
        put("10bstmo", 4.45);
        put("ynv9c0", 4.50);

        put("1pasa2o", 4.55);
        put("3l4qgw", 4.60);
        put("1e78irk", 4.65);

        put("nkbi0w", 4.70);
        put("1rip14w", 4.75);
        put("fsmvb4", 4.80);

        put("16fjw1s", 4.85);
        put("t43dog", 4.90);
        put("1jr0ef4", 4.95);

        put("4p3400", 5.0);
        put("i0jmdc", 5.10);
        put("d38tts", 5.20);

        put("x2flds", 5.30);
        put("1zp2io", 5.40);
        put("paqyo0", 5.50);

        put("e777cw", 5.60);
        put("rinpq8", 5.70);
        put("83g4xs", 5.80);

        put("lewnb4", 5.90);
        put("abcw00", 6.0);
        put("xmes5c", 6.10);

        put("2jo9a8", 6.20);
        put("miv0u8", 6.30);
        put("h92qkg", 6.40);

        put("ukj8xs", 6.50);
        put("65iz9c", 6.60);
        put("jgzhmo", 6.70);

        put("bpauww", 6.80);
        put("vohmgw", 6.90);
        put("lr3ls", 7.00);

        put("pkqk1s", 7.10);
        put("eh6sqo", 7.20);
        put("rsnb40", 7.30);

        put("6pi60w", 7.40);
        put("k0yoe8", 7.50);
        put("8xex34", 7.60);

        put("zfc54w", 7.70);
        put("4clm9s", 7.80);
        put("obsdts", 7.90);

        put("gk3r40", 8.00);

        put("tvk9hc", 8.10);
        put("5gjzsw", 8.20);
        put("is0i68", 8.30);

        put("co9fr4", 8.40);
        put("wng7b4", 8.50);
        put("1kpog0", 8.60);

        put("ovrklc", 8.70);
        put("ds7ta8", 8.80);
        put("r3obnk", 8.90);

        put("8ifj0g", 9.0);
        put("ltw1ds", 9.10);
        put("aqca2o", 9.20);

        put("y1e680", 9.30);
        put("2ynncw", 9.40);
        put("mxueww", 9.50);

        put("gu3chs", 9.60);
        put("u5juv4", 9.70);
        put("5qjl6o", 9.80);

        put("j203k0", 9.90);
        put("babgu8", 10.00);
        put("1h2vb40", 10.25);

        put("snv1fk", 10.50);
        put("1via70g", 10.75);
        put("3ovkzk", 11.00);

        put("16jaqkg", 11.25);
        put("i4agw0", 11.50);
        put("1nglyww", 11.75);

        put("dygk5c", 12.00);
        put("1bt30u8", 12.25);
        put("xdo4xs", 12.50);

        put("1q8hwqo", 12.75);
        put("6lrbi8", 13.00);
        put("12sg7wg", 13.25);

        put("q0ywao", 13.50);
        put("1ivso3k", 13.75);
        put("9dn9c0", 14.00);

        put("1epyrcw", 14.25);
        put("tmtm9s", 14.50);
        put("1y56c5c", 14.75);

        put("1bz18g", 15.00);
        put("146e6tc", 15.25);
        put("lxmvwg", 15.50);

        put("1os21hc", 15.75);
        put("gxu70g", 16.00);
        put("19snytc", 16.25);

        put("vd92ww", 16.50);
        put("1u1ubr4", 16.75);
        put("788em8", 17.00);

        put("10326f4", 17.25);
        put("nbkutc", 17.50);
        put("1ji9r7k", 17.75);

        put("d6zocg", 18.00);
        put("1g1etxc", 18.25);
        put("rmek8w", 18.50);

        put("1w4ra4g", 18.75);
        put("2nf3sw", 19.00);
        put("17zqlts", 19.25);

        put("jkqc5c", 19.50);
        put("1mf5hq8", 19.75);
        put("ekxn9c", 20.00);

        put("zdgpvk", 20.50);
        put("5eokjk", 21.00);
        put("otw5c0", 21.50);

        put("aogutc", 22.00);
        put("u3ofls", 22.50);
        put("4wa9s", 23.00);

        put("l31mo0", 23.50);
        put("g38xs0", 24.00);
        put("x0k64g", 24.50);

        put("81kpog", 25.00);
        put("mgzlkw", 25.50);
        put("bzwxds", 26.00);
        put("s39dkw", 26.50);
        put("3y8pa8", 27.00);
        put("idnl6o", 27.50);

        put("dduwao", 28.00);
        put("yc08ow", 28.50);
        put("615nnk", 29.00);
        put("qac0lc", 29.50);
        put("9n0dmo", 30.00);

        put("t27yf4", 30.50);
        put("21khs0", 31.00);
        put("lgs2kg", 31.50);

        put("hay5ts", 32.00);
        put("vqd1q8", 32.50);
        put("6rdla8", 33.00);

        put("odnt34", 33.50);
        put("cq4v0g", 34.00);
        put("r5jqww", 34.50);

        put("30j2m8", 35.00);
        put("faj3sw", 36.00);
        put("4qyj9c", 37.00);

        put("a0qtj4", 38.00);
        put("1040lc", 39.00);
        put("g9hon4", 40.00);

        put("8plzi8", 41.00);
        put("bhhxc0", 42.00);
        put("3ftp8g", 43.00);

        put("eednuo", 44.00);
        put("6cpfr4", 45.00);
        put("94ldkw", 46.00);

        put("1fen7k", 47.00);
        put("gosb9c", 48.00);
        put("7o5ibk", 49.00);

        put("cxxslc", 50.00);
        put("2ed81s", 51.00);
        put("es43r4", 52.00);

        put("52ibcw", 53.00);
        put("b19l34", 54.00);
        put("hp0jk", 55.00);

        put("fr2olc", 56.00);
        put("81vy80", 57.00);
        put("bnqo74", 58.00);

        put("4b1fk0", 59.00);
        put("dqnmkg", 60.00);

    }};

    // price per Amazon slot key for banner ads
    public Map<String, Double> bannerPrices = new HashMap<String, Double>()
    {{
        // Banner prices rise in tiers of 0.01 up to 3.00, then 0.05 up to 8.00, 0.50 up to 20.00
        // and 1.00 up to 35.00. These match the tier edges of the banner formula in getPrice. Many
        // keys appear in both tables at the same price, so editing a price in one table does not
        // change it in the other.
        put("1h449a8", 0.01);
        put("zcu8sg", 0.02);
        put("1yve9s0", 0.03);

        put("8px81s", 0.04);
        put("188h91c", 0.05);
        put("qh78jk", 0.06);

        put("1pzr9j4", 0.07);
        put("d5qq68", 0.08);
        put("1coar5s", 0.09);

        put("ux0qo0", 0.10);
        put("1ufkrnk", 0.11);
        put("4a3pxc", 0.12);

        put("13snqww", 0.13);
        put("m1dqf4", 0.14);
        put("1ljxreo", 0.15);

        put("fdnh8g", 0.16);
        put("1ew7i80", 0.17);
        put("x4xhq8", 0.18);

        put("1wnhips", 0.19);
        put("6i0gzk", 0.20);
        put("160khz4", 0.21);

        put("o9ahhc", 0.22);
        put("1nruigw", 0.23);
        put("axtz40", 0.24);

        put("1age03k", 0.25);
        put("sp3zls", 0.26);
        put("1s7o0lc", 0.27);

        put("226yv4", 0.28);
        put("11kqzuo", 0.29);
        put("jtgzcw", 0.30);

        put("1jc10cg", 0.31);
        put("ghlurk", 0.32);
        put("1g05vr4", 0.33);

        put("y8vv9c", 0.34);
        put("1xrfw8w", 0.35);
        put("7lyuio", 0.36);

        put("174ivi8", 0.37);
        put("pd8v0g", 0.38);
        put("1ovsw00", 0.39);

        put("c1scn4", 0.40);
        put("1bkcdmo", 0.41);
        put("tt2d4w", 0.42);

        put("1tbme4g", 0.43);
        put("365ce8", 0.44);
        put("12opdds", 0.45);

        put("kxfcw0", 0.46);
        put("1kfzdvk", 0.47);
        put("e9p3pc", 0.48);

        put("1ds94ow", 0.49);
        put("w0z474", 0.50);
        put("1vjj56o", 0.51);

        put("5e23gg", 0.52);
        put("14wm4g0", 0.53);
        put("n5c3y8", 0.54);

        put("1mnw4xs", 0.55);
        put("9tvlkw", 0.56);
        put("19cfmkg", 0.57);

        put("rl5m2o", 0.58);
        put("1r3pn28", 0.59);
        put("y8lc0", 0.60);

        put("10gsmbk", 0.61);
        put("ipilts", 0.62);
        put("1i82mtc", 0.63);

        put("h1l1j4", 0.64);
        put("1gk52io", 0.65);
        put("ysv20w", 0.66);

        put("1ybf30g", 0.67);
        put("85y1a8", 0.68);
        put("17oi29s", 0.69);

        put("px81s0", 0.70);
        put("1pfs2rk", 0.71);
        put("clrjeo", 0.72);

        put("1c4bke8", 0.73);
        put("ud1jwg", 0.74);
        put("1tvlkw0", 0.75);

        put("3q4j5s", 0.76);
        put("138ok5c", 0.77);
        put("lhejnk", 0.78);

        put("1kzykn4", 0.79);
        put("etoagw", 0.80);
        put("1ec8bgg", 0.81);

        put("wkyayo", 0.82);
        put("1w3iby8", 0.83);
        put("5y1a80", 0.84);

        put("15glb7k", 0.85);
        put("npbaps", 0.86);
        put("1n7vbpc", 0.87);

        put("aduscg", 0.88);
        put("19wetc0", 0.89);
        put("s54su8", 0.90);

        put("1rnotts", 0.91);
        put("1i7s3k", 0.92);
        put("110rt34", 0.93);

        put("j9hslc", 0.94);
        put("1is1tkw", 0.95);
        put("fxmo00", 0.96);

        put("1fg6ozk", 0.97);
        put("xowohs", 0.98);
        put("1x7gphc", 0.99);

        put("71znr4", 1.00);
        put("16kjoqo", 1.01);
        put("ot9o8w", 1.02);

        put("1obtp8g", 1.03);
        put("bht5vk", 1.04);
        put("1b0d6v4", 1.05);

        put("t936dc", 1.06);
        put("1srn7cw", 1.07);
        put("2m65mo", 1.08);

        put("124q6m8", 1.09);
        put("kdg64g", 1.10);
        put("1jw0740", 1.11);

        put("dppwxs", 1.12);
        put("1d89xxc", 1.13);
        put("vgzxfk", 1.14);

        put("1uzjyf4", 1.15);
        put("4u2wow", 1.16);
        put("14cmxog", 1.17);

        put("mlcx6o", 1.18);
        put("1m3wy68", 1.19);
        put("99wetc", 1.20);

        put("18sgfsw", 1.21);
        put("r16fb4", 1.22);
        put("1qjqgao", 1.23);

        put("e9ekg", 1.24);
        put("zwtfk0", 1.25);
        put("i5jf28", 1.26);

        put("1ho3g1s", 1.27);
        put("hbkmww", 1.28);
        put("1gu4nwg", 1.29);

        put("z2uneo", 1.30);
        put("1yleoe8", 1.31);
        put("8fxmo0", 1.32);

        put("17yhnnk", 1.33);
        put("q77n5s", 1.34);
        put("1ppro5c", 1.35);

        put("cvr4sg", 1.36);
        put("1ceb5s0", 1.37);
        put("un15a8", 1.38);

        put("1u5l69s", 1.39);
        put("4044jk", 1.40);
        put("13io5j4", 1.41);

        put("lre51c", 1.42);
        put("1l9y60w", 1.43);
        put("f3nvuo", 1.44);

        put("1em7wu8", 1.45);
        put("wuxwcg", 1.46);
        put("1wdhxc0", 1.47);

        put("680vls", 1.48);
        put("15qkwlc", 1.49);
        put("nzaw3k", 1.50);

        put("1nhux34", 1.51);
        put("anudq8", 1.52);
        put("1a6eeps", 1.53);

        put("sf4e80", 1.54);
        put("1rxof7k", 1.55);
        put("1s7dhc", 1.56);

        put("11aregw", 1.57);
        put("jjhdz4", 1.58);
        put("1j21eyo", 1.59);

        put("g7m9ds", 1.60);
        put("1fq6adc", 1.61);
        put("xyw9vk", 1.62);

        put("1xhgav4", 1.63);
        put("7bz94w", 1.64);
        put("16uja4g", 1.65);

        put("p399mo", 1.66);
        put("1oltam8", 1.67);
        put("brsr9c", 1.68);

        put("1bacs8w", 1.69);
        put("tj2rr4", 1.70);
        put("1t1msqo", 1.71);

        put("2w5r0g", 1.72);
        put("12eps00", 1.73);
        put("knfri8", 1.74);

        put("1k5zshs", 1.75);
        put("dzpibk", 1.76);
        put("1di9jb4", 1.77);

        put("vqzitc", 1.78);
        put("1v9jjsw", 1.79);
        put("542i2o", 1.80);

        put("14mmj28", 1.81);
        put("mvcikg", 1.82);
        put("1mdwjk0", 1.83);

        put("9jw074", 1.84);
        put("192g16o", 1.85);
        put("rb60ow", 1.86);

        put("1qtq1og", 1.87);
        put("o8zy8", 1.88);
        put("106t0xs", 1.89);

        put("ifj0g0", 1.90);
        put("1hy31fk", 1.91);
        put("grlg5c", 1.92);

        put("1ga5h4w", 1.93);
        put("yivgn4", 1.94);
        put("1y1fhmo", 1.95);

        put("7vyfwg", 1.96);
        put("17eigw0", 1.97);
        put("pn8ge8", 1.98);

        put("1p5shds", 1.99);
        put("cbry0w", 2.00);
        put("1bubz0g", 2.01);

        put("u31yio", 2.02);
        put("1tllzi8", 2.03);
        put("3g4xs0", 2.04);

        put("12yoyrk", 2.05);
        put("l7ey9s", 2.06);
        put("1kpyz9c", 2.07);

        put("ejop34", 2.08);
        put("1e28q2o", 2.09);
        put("waypkw", 2.10);

        put("1vtiqkg", 2.11);
        put("5o1ou8", 2.12);
        put("156lpts", 2.13);

        put("nfbpc0", 2.14);
        put("1mxvqbk", 2.15);
        put("a3v6yo", 2.16);

        put("19mf7y8", 2.17);
        put("rv57gg", 2.18);
        put("1rdp8g0", 2.19);

        put("1886ps", 2.20);
        put("10qs7pc", 2.21);
        put("izi77k", 2.22);

        put("1ii2874", 2.23);
        put("fnn2m8", 2.24);
        put("1f673ls", 2.25);

        put("xex340", 2.26);
        put("1wxh43k", 2.27);
        put("6s02dc", 2.28);

        put("16ak3cw", 2.29);
        put("oja2v4", 2.30);
        put("1o1u3uo", 2.31);

        put("b7tkhs", 2.32);
        put("1aqdlhc", 2.33);
        put("sz3kzk", 2.34);

        put("1shnlz4", 2.35);
        put("2c6k8w", 2.36);
        put("11uql8g", 2.37);

        put("k3gkqo", 2.38);
        put("1jm0lq8", 2.39);
        put("dfqbk0", 2.40);

        put("1cyacjk", 2.41);
        put("v70c1s", 2.42);
        put("1upkd1c", 2.43);

        put("4k3bb4", 2.44);
        put("142ncao", 2.45);
        put("mbdbsw", 2.46);

        put("1ltxcsg", 2.47);
        put("8zwtfk", 2.48);
        put("18iguf4", 2.49);

        put("qr6txc", 2.50);
        put("1q9quww", 2.51);
        put("49t6o", 2.52);

        put("zmtu68", 2.53);
        put("hvjtog", 2.54);
        put("1he3uo0", 2.55);

        put("hqk0zk", 2.56);
        put("1h941z4", 2.57);
        put("zhu1hc", 2.58);

        put("1z0e2gw", 2.59);
        put("8ux0qo", 2.60);
        put("18dh1q8", 2.61);

        put("qm718g", 2.62);
        put("1q4r280", 2.63);
        put("daqiv4", 2.64);

        put("1ctajuo", 2.65);
        put("v20jcw", 2.66);
        put("1ukkkcg", 2.67);

        put("4f3im8", 2.68);
        put("13xnjls", 2.69);
        put("m6dj40", 2.70);

        put("1loxk3k", 2.71);
        put("fin9xc", 2.72);
        put("1f17aww", 2.73);

        put("x9xaf4", 2.74);
        put("1wshbeo", 2.75);
        put("6n09og", 2.76);

        put("165kao0", 2.77);
        put("oeaa68", 2.78);
        put("1nwub5s", 2.79);

        put("b2trsw", 2.80);
        put("1aldssg", 2.81);
        put("su3sao", 2.82);

        put("1scnta8", 2.83);
        put("276rk0", 2.84);
        put("11pqsjk", 2.85);

        put("jygs1s", 2.86);
        put("1jh0t1c", 2.87);
        put("gmlngg", 2.88);

        put("1g55og0", 2.89);
        put("ydvny8", 2.90);
        put("1xwfoxs", 2.91);

        put("7qyn7k", 2.92);
        put("179io74", 2.93);
        put("pi8npc", 2.94);

        put("1p0soow", 2.95);
        put("c6s5c0", 2.96);
        put("1bpc6bk", 2.97);

        put("ty25ts", 2.98);
        put("1tgm6tc", 2.99);
        put("3b5534", 3.00);

        put("1dx8xds", 3.05);
        put("nabwn4", 3.10);
        put("1r8pfr4", 3.15);

        put("h6ku80", 3.20);
        put("17thuyo", 3.25);
        put("ui1clc", 3.30);

        put("1l4ydc0", 3.35);
        put("6312ww", 3.40);
        put("1a1em0w", 3.45);

        put("jehla8", 3.50);
        put("1xcgi68", 3.55);
        put("bmsykg", 3.60);

        put("129pzb4", 3.65);
        put("vlzq4g", 3.70);
        put("1m8wqv4", 3.75);

        put("j979c", 3.80);
        put("1gz4glc", 3.85);
        put("qc7fuo", 3.90);

        put("1uakyyo", 3.95);
        put("f8nojk", 4.00);
        put("15vkpa8", 4.05);

        put("sk46ww", 4.10);
        put("1j717nk", 4.15);
        put("7gz1ts", 4.20);

        put("1bfckxs", 4.25);
        put("ksfk74", 4.30);
        put("1vejchs", 4.35);

        put("9ovsw0", 4.40);
        put("10bstmo", 4.45);
        put("ynv9c0", 4.50);

        put("1pasa2o", 4.55);
        put("3l4qgw", 4.60);
        put("1e78irk", 4.65);

        put("nkbi0w", 4.70);
        put("1rip14w", 4.75);
        put("fsmvb4", 4.80);

        put("16fjw1s", 4.85);
        put("t43dog", 4.90);
        put("1jr0ef4", 4.95);

        put("4p3400", 5.00);
        put("18ngn40", 5.05);
        put("i0jmdc", 5.10);

        put("1yswdfk", 5.15);
        put("d38tts", 5.20);
        put("13q5ukg", 5.25);

        put("x2flds", 5.30);
        put("1npcm4g", 5.35);
        put("1zp2io", 5.40);
        put("1fxnzeo", 5.45);
        put("paqyo0", 5.50);
        put("1t94hs0", 5.55);

        put("e777cw", 5.60);
        put("14u483k", 5.65);
        put("rinpq8", 5.70);

        put("1i5kqgw", 5.75);
        put("83g4xs", 5.80);
        put("1c1to1s", 5.85);

        put("lewnb4", 5.90);
        put("1w10fls", 5.95);
        put("abcw00", 6.00);

        put("10y9wqo", 6.05);
        put("xmes5c", 6.10);
        put("1o9bsw0", 6.15);

        put("2jo9a8", 6.20);
        put("1d5s1kw", 6.25);
        put("miv0u8", 6.30);

        put("1qh8jy8", 6.35);
        put("h92qkg", 6.40);
        put("17vzrb4", 6.45);

        put("ukj8xs", 6.50);
        put("1l7g9og", 6.55);
        put("65iz9c", 6.60);

        put("1a3widc", 6.65);
        put("jgzhmo", 6.70);
        put("1xeyeio", 6.75);

        put("bpauww", 6.80);
        put("12c7vnk", 6.85);
        put("vohmgw", 6.90);

        put("1mben7k", 6.95);
        put("lr3ls", 7.00);
        put("1g7nksg", 7.05);

        put("pkqk1s", 7.10);
        put("1tj435s", 7.15);
        put("eh6sqo", 7.20);

        put("1543thc", 7.25);
        put("rsnb40", 7.30);
        put("1ifkbuo", 7.35);

        put("6pi60w", 7.40);
        put("1anvp4w", 7.45);
        put("k0yoe8", 7.50);

        put("1un2gow", 7.55);
        put("8xex34", 7.60);
        put("zkbxts", 7.65);

        put("zfc54w", 7.70);
        put("1q295vk", 7.75);
        put("4clm9s", 7.80);

        put("1eypekg", 7.85);
        put("obsdts", 7.90);
        put("1sa5wxs", 7.95);

        put("gk3r40", 8.00);
        put("wng7b4", 8.50);
        put("8ifj0g", 9.00);

        put("mxueww", 9.50);
        put("babgu8", 10.00);
        put("snv1fk", 10.50);

        put("3ovkzk", 11.00);
        put("i4agw0", 11.50);
        put("dygk5c", 12.00);

        put("xdo4xs", 12.50);
        put("6lrbi8", 13.00);
        put("q0ywao", 13.50);

        put("9dn9c0", 14.00);
        put("tmtm9s", 14.50);
        put("1bz18g", 15.00);

        put("lxmvwg", 15.50);
        put("gxu70g", 16.00);
        put("vd92ww", 16.50);

        put("788em8", 17.00);
        put("nbkutc", 17.50);
        put("d6zocg", 18.00);

        put("rmek8w", 18.50);
        put("2nf3sw", 19.00);
        put("jkqc5c", 19.50);

        put("ekxn9c", 20.00);
        put("5eokjk", 21.00);
        put("aogutc", 22.00);

        put("4wa9s", 23.00);
        put("g38xs0", 24.00);
        put("81kpog", 25.00);

        put("bzwxds", 26.00);
        put("3y8pa8", 27.00);
        put("dduwao", 28.00);

        put("615nnk", 29.00);
        put("9n0dmo", 30.00);
        put("21khs0", 31.00);

        put("hay5ts", 32.00);
        put("6rdla8", 33.00);
        put("cq4v0g", 34.00);

        put("30j2m8", 35.00);
    }};

    /**
     * Field initializers run before this body, so both tables are already filled when the "v_"
     * entries are added. The extra keys go only into nonBannerPrices. A banner lookup of
     * "v_71znr4" therefore misses the banner table. It has no 'p', so it parses to 0 and prices at
     * 0.
     */
    public AmazonBidPricing() {
        // adds the prices for "v_" prefixed slot keys to the non-banner table
        nonBannerPrices.putAll(new HashMap<String, Double>()
        {{
            // These prices rise by 0.25 from 1.00 to 20.00, then by 0.50 to 30.00, then by 1.00 to
            // 60.00. For many entries, the text after "v_" is also a key in one of the tables at
            // the same price.
            put("v_71znr4", 1.00);
            put("v_zwtfk0", 1.25);
            put("v_nzaw3k", 1.50);

            put("v_1k5zshs", 1.75);
            put("v_cbry0w", 2.00);
            put("v_1f673ls", 2.25);

            put("v_qr6txc", 2.50);
            put("v_1wshbeo", 2.75);
            put("v_3b5534", 3.00);

            put("v_17thuyo", 3.25);
            put("v_jehla8", 3.50);
            put("v_1m8wqv4", 3.75);

            put("v_f8nojk", 4.00);
            put("v_1bfckxs", 4.25);
            put("v_ynv9c0", 4.50);

            put("v_1rip14w", 4.75);
            put("v_4p3400", 5.00);
            put("v_13q5ukg", 5.25);

            put("v_paqyo0", 5.50);
            put("v_1i5kqgw", 5.75);
            put("v_abcw00", 6.00);

            put("v_1d5s1kw", 6.25);
            put("v_ukj8xs", 6.50);
            put("v_1xeyeio", 6.75);

            put("v_lr3ls", 7.00);
            put("v_1543thc", 7.25);
            put("v_k0yoe8", 7.50);

            put("v_1q295vk", 7.75);
            put("v_gk3r40", 8.00);
            put("v_19exiww", 8.25);

            put("v_wng7b4", 8.50);
            put("v_1su53pc", 8.75);
            put("v_8ifj0g", 9.00);

            put("v_11d9atc", 9.25);
            put("v_mxueww", 9.50);
            put("v_1ksgvls", 9.75);

            put("v_babgu8", 10.00);
            put("v_1h2vb40", 10.25);
            put("v_snv1fk", 10.50);

            put("v_1via70g", 10.75);
            put("v_3ovkzk", 11.00);
            put("v_16jaqkg", 11.25);

            put("v_i4agw0", 11.50);
            put("v_1nglyww", 11.75);
            put("v_dygk5c", 12.00);

            put("v_1bt30u8", 12.25);
            put("v_xdo4xs", 12.50);
            put("v_1q8hwqo", 12.75);

            put("v_6lrbi8", 13.00);
            put("v_12sg7wg", 13.25);
            put("v_q0ywao", 13.50);

            put("v_1ivso3k", 13.75);
            put("v_9dn9c0", 14.00);
            put("v_1epyrcw", 14.25);

            put("v_tmtm9s", 14.50);
            put("v_1y56c5c", 14.75);
            put("v_1bz18g", 15.00);

            put("v_146e6tc", 15.25);
            put("v_lxmvwg", 15.50);
            put("v_1os21hc", 15.75);

            put("v_gxu70g", 16.00);
            put("v_19snytc", 16.25);
            put("v_vd92ww", 16.50);

            put("v_1u1ubr4", 16.75);
            put("v_788em8", 17.00);
            put("v_10326f4", 17.25);

            put("v_nbkutc", 17.50);
            put("v_1ji9r7k", 17.75);
            put("v_d6zocg", 18.00);

            put("v_1g1etxc", 18.25);
            put("v_rmek8w", 18.50);
            put("v_1w4ra4g", 18.75);

            put("v_2nf3sw", 19.00);
            put("v_17zqlts", 19.25);
            put("v_jkqc5c", 19.50);

            put("v_1mf5hq8", 19.75);
            put("v_ekxn9c", 20.00);
            put("v_zdgpvk", 20.50);

            put("v_5eokjk", 21.00);
            put("v_otw5c0", 21.50);
            put("v_aogutc", 22.00);

            put("v_u3ofls", 22.50);
            put("v_4wa9s", 23.00);
            put("v_l31mo0", 23.50);

            put("v_g38xs0", 24.00);
            put("v_x0k64g", 24.50);
            put("v_81kpog", 25.00);

            put("v_mgzlkw", 25.50);
            put("v_bzwxds", 26.00);
            put("v_s39dkw", 26.50);

            put("v_3y8pa8", 27.00);
            put("v_idnl6o", 27.50);
            put("v_dduwao", 28.00);

            put("v_yc08ow", 28.50);
            put("v_615nnk", 29.00);
            put("v_qac0lc", 29.50);

            put("v_9n0dmo", 30.00);
            put("v_21khs0", 31.00);
            put("v_hay5ts", 32.00);

            put("v_6rdla8", 33.00);
            put("v_cq4v0g", 34.00);
            put("v_30j2m8", 35.00);

            put("v_faj3sw", 36.00);
            put("v_4qyj9c", 37.00);
            put("v_a0qtj4", 38.00);

            put("v_1040lc", 39.00);
            put("v_g9hon4", 40.00);
            put("v_8plzi8", 41.00);

            put("v_bhhxc0", 42.00);
            put("v_3ftp8g", 43.00);
            put("v_eednuo", 44.00);

            put("v_6cpfr4", 45.00);
            put("v_94ldkw", 46.00);
            put("v_1fen7k", 47.00);

            put("v_gosb9c", 48.00);
            put("v_7o5ibk", 49.00);
            put("v_cxxslc", 50.00);

            put("v_2ed81s", 51.00);
            put("v_es43r4", 52.00);
            put("v_52ibcw", 53.00);

            put("v_b19l34", 54.00);
            put("v_hp0jk", 55.00);
            put("v_fr2olc", 56.00);

            put("v_81vy80", 57.00);
            put("v_bnqo74", 58.00);
            put("v_4b1fk0", 59.00);

            put("v_dqnmkg", 60.00);
        }});
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * maps it holds are the ones getPrice reads.
     */
    public static AmazonBidPricing getInstance() {
        if (instance == null) {
            instance = new AmazonBidPricing();
        }

        return instance;
    }

    /**
     * Returns a table price when the first slot matches exactly. Otherwise it computes a price
     * from the number after the last 'p'. Any path that matches neither leaves the result at 0.
     */
    public double getPrice(final Map<String, List<String>> targeting, AdType adType) {

        // 0 is the result when targeting is null, has no "amznslots" key, or has an empty list. It
        // is also the result when the parsed number falls outside every tier or cannot be parsed.
        double price = 0;
        List<String> priceKey;

        if(targeting!=null && targeting.containsKey("amznslots"))
        {
            priceKey = targeting.get("amznslots");

            if(!priceKey.isEmpty()) {
                // Only the first slot in the list is priced; any others are ignored.
                String slot = priceKey.iterator().next();
                String[] splited;

                // Only AdType.BANNER uses the banner table and formula. Every other ad type, null
                // included, takes the non-banner branch.
                if (adType == AdType.BANNER) {
                    // An exact match returns the table value directly and never runs the formula,
                    // so a table entry overrides whatever the formula would give for the same
                    // slot.
                    if (bannerPrices.containsKey(slot))
                        return bannerPrices.get(slot);
                    else {
                        try {
                            // String.split drops trailing empty strings. So "abcp" yields one part
                            // and value stays 0, and a slot with no 'p' also stays at 0. For
                            // "x1p250" the parts are "x1" and "250", giving 250. For "1p2p30" the
                            // last part "30" is used.
                            splited = slot.split("p");
                            int value = 0;
                            if (splited.length > 1) {
                                value = Integer.parseInt(splited[splited.length - 1]);
                            }


                            // The tiers are half-open ranges from inRange. Examples: 250 → 250 ×
                            // 0.01 = 2.50; 300 falls into the next tier and gives 3.00.
                            // Multiplying doubles can leave a tiny rounding error, unlike the
                            // literal prices in the table.
                            if (inRange(value, 0, 300)) {
                                price = value * 0.01;
                            } else if (inRange(value, 300, 400)) {
                                // 300–399 step by 0.05 from 3.00. For example, 350 → 3 + 50 × 0.05
                                // = 5.50 and 399 → 7.95, the last step before 8.00.
                                price = 3 + (value - 300) * 0.05;
                            } else if (inRange(value, 400, 425)) {
                                // 400–424 step by 0.50 from 8.00. For example, 410 → 8 + 10 × 0.5
                                // = 13.00 and 424 → 20.00.
                                price = 8 + (value - 400) * 0.5;
                            } else if (inRange(value, 425, 440)) {
                                // 425–439 step by whole units from 21. For example, 430 → 21 + 5 =
                                // 26.00 and 439 → 35.00. Values of 440 and above, and negative
                                // values such as "ap-5", match no tier, so price stays 0.
                                price = 21 + (value - 425);
                            }
                        } catch (NumberFormatException e) {
                            // A non-numeric last part, such as "abcpxyz", lands here and price
                            // stays 0. Objects.requireNonNull throws a NullPointerException from
                            // this catch if getLogger returns null.
                            Objects.requireNonNull(LoggerProvider.getLogger());
                        }
                    }
                } else {
                    // The non-banner table also holds the "v_" keys the constructor added, so
                    // those match only on this branch.
                    if (nonBannerPrices.containsKey(slot))
                        return nonBannerPrices.get(slot);
                    else {
                        try {
                            // Same parsing as the banner branch. For example, "x1p120" gives 120,
                            // and a slot ending in 'p' or lacking one gives 0.
                            splited = slot.split("p");
                            int value = 0;
                            if (splited.length > 1) {
                                value = Integer.parseInt(splited[splited.length - 1]);
                            }


                            // 0–99 step by 0.05, so 99 → 4.95. At 100 the next tier starts at
                            // 5.00.
                            if (inRange(value, 0, 100)) {
                                price = value * 0.05;
                            } else if (inRange(value, 100, 150)) {
                                // 100–149 step by 0.10 from 5.00. For example, 120 → 5 + 20 × 0.10
                                // = 7.00 and 149 → 9.90.
                                price = 5 + (value - 100) * 0.10;
                            } else if (inRange(value, 150, 190)) {
                                // 150–189 step by 0.25 from 10.00. For example, 170 → 10 + 20 ×
                                // 0.25 = 15.00 and 189 → 19.75.
                                price = 10 + (value - 150) * 0.25;
                            } else if (inRange(value, 190, 220)) {
                                // 190–219 step by 0.50 from 20.00. For example, 200 → 20 + 10 ×
                                // 0.5 = 25.00 and 219 → 34.50.
                                price = 20 + (value - 190) * 0.5;
                            } else if (inRange(value, 220, 246)) {
                                // 220–245 step by whole units from 35. For example, 230 → 45.00
                                // and 245 → 60.00. Values of 246 and above give 0.
                                price = 35 + (value - 220);
                            }
                        } catch (NumberFormatException e) {
                            // A parse failure leaves price at 0. The logger check throws only if
                            // getLogger returns null.
                            Objects.requireNonNull(LoggerProvider.getLogger());
                        }
                    }
                }
            }
        }

        // Reached only when no table entry matched. It holds the formula result or 0.
        return price;
    }

    public void initTestMode(String appKey, Context context, boolean isTest) {
        // The setup block runs only while the SDK is not initialized, so calling this method again
        // skips straight to the test flags below.
        if(!AdRegistration.isInitialized())
        {
            // The application context is passed so the SDK keeps no reference to an Activity or
            // other short-lived context.
            AdRegistration.getInstance(appKey, context.getApplicationContext());
            // This runs only with the first registration, so the supported MRAID list is fixed by
            // whichever call initializes the SDK.
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0","2.0","3.0"});
        }

        // The installer is cleared only when isTest is true and an installer package is recorded
        // for this app. With isTest false, or no installer recorded, this block is skipped.
        if(isTest && context.getPackageManager().getInstallerPackageName(context.getPackageName())!=null){
            try {
                // PackageManager.setInstallerPackageName throws SecurityException when the caller
                // may not change the installer. That case is caught and reported with a long toast
                // instead of aborting the method.
                context.getPackageManager().setInstallerPackageName(context.getPackageName(), null);
            } catch (SecurityException e){
                // After the toast the method still goes on to set the test flags, so testing is
                // enabled even when clearing the installer failed.
                Toast.makeText(context, "Amazon test mode cannot be enabled (AppHub cert mismatch)", Toast.LENGTH_LONG).show();
            }
        }

        // These two flags run on every call, so a later call with isTest false turns testing and
        // logging off again.
        AdRegistration.enableTesting(isTest);
        AdRegistration.enableLogging(isTest);
    }

    /**
     * Returns the same bidInfo only when its payload's renderer ids contain adapterVersion.
     * Otherwise it returns null, so callers must handle null.
     */
    public BidInfo filterByRenderer(final String adapterVersion, final BidInfo bidInfo) {
        // Short-circuit order matters: each check runs only if the one before it found a non-null
        // value, so no null is dereferenced.
        if(bidInfo==null || bidInfo.bidderPayload == null ||bidInfo.bidderPayload.getRendererIds()==null){
            // This call only checks that a logger exists. It throws a NullPointerException if
            // getLogger returns null; otherwise the method returns null.
            Objects.requireNonNull(LoggerProvider.getLogger());
            return null;
        }

        // The test uses the list's contains, so adapterVersion must equal a renderer id exactly,
        // including case.
        if(bidInfo.bidderPayload.getRendererIds().contains(adapterVersion)) {
            return bidInfo;
        }

        // A non-matching version ends here. As at the start, this throws only if there is no
        // logger, and otherwise the method returns null.
        Objects.requireNonNull(LoggerProvider.getLogger());
        return null;
    }

    /**
     * The range is half-open [begin, end), which stops adjacent tiers in getPrice from
     * overlapping. For example, inRange(300, 0, 300) is false, while inRange(300, 300, 400) is
     * true.
     */
    public static boolean inRange(int value, int begin, int end) {
        return (begin <= value) && (value < end);
    }

    public void loadAd(String passive, DTBAdCallback callback) {
        // A fresh request is built on each call and is not stored, so there is nothing to cancel
        // or reuse later.
        DTBAdRequest adLoader = new DTBAdRequest();
        // Only one size is requested: a 320x480 video size built with passive as its third
        // argument.
        adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, passive));

        // loadAd returns without waiting; the outcome is delivered to callback.
        adLoader.loadAd(callback);
    }
}
