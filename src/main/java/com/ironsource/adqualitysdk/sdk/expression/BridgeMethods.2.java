package com.ironsource.adqualitysdk.sdk.expression;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import java.util.Objects;

public abstract class BridgeMethods extends AdapterBase {

    public static final class CampaignAccessor extends BridgeMethods {
        /**
         * counter and cursorState are always stored modulo 128, so both stay in 0..127 for
         * non-negative inputs. Every accessor below advances one of them and reads the parity of
         * the sum.
         */
        public static int counter;
        public static int cursorState = 1;
        public static char[] encodedChars;
        public static long seed;

        public CampaignAccessor(String str) {
            super(str);
        }

        /**
         * Each accessor passes one field of the given object through unchanged. It updates the
         * shared counters as a side effect, so call order across accessors changes later parity
         * checks.
         */
        public static String getHtmlUrl(CampaignEx campaignEx) {
            // With the initial cursorState of 1, this sum is 26, so the first call stores counter
            // = 26 and takes the even branch.
            int i = cursorState + 25;
            counter = i % 128;
            boolean z = i % 2 != 0;
            String htmlUrl = campaignEx.getHtmlUrl();
            int i2 = counter + 47;
            cursorState = i2 % 128;
            boolean z2 = i2 % 2 != 0;
            return htmlUrl;
        }

        public static String getAdHtml(CampaignEx campaignEx) {
            // This method reads counter and writes cursorState, the reverse of most accessors
            // here. That makes the two values depend on each other across calls.
            int i = counter + 65;
            cursorState = i % 128;
            if (i % 2 != 0) {
                String adHtml = campaignEx.getAdHtml();
                int i2 = counter + 79;
                cursorState = i2 % 128;
                if (i2 % 2 != 0) {
                    return adHtml;
                }
                Objects.requireNonNull(null);
                throw null;
            }
            campaignEx.getAdHtml();
            throw null;
        }

        public static long getCreativeId(CampaignEx campaignEx) {
            int i = cursorState + 91;
            counter = i % 128;
            boolean z = i % 2 != 0;
            long creativeId = campaignEx.getCreativeId();
            int i2 = cursorState + 77;
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 96 / 0;
            }
            return creativeId;
        }

        public static String getAdZip(CampaignEx campaignEx) {
            int i = cursorState + 87;
            counter = i % 128;
            // The value is returned directly only when the sum is even.
            if (!(i % 2 != 0)) {
                return campaignEx.getAdZip();
            }
            campaignEx.getAdZip();
            throw null;
        }

        public static String getPlacementId(CampaignEx campaignEx) {
            int i = cursorState + 21;
            counter = i % 128;
            boolean z = i % 2 != 0;
            String placementId = campaignEx.getPlacementId();
            int i2 = counter + 41;
            cursorState = i2 % 128;
            boolean z2 = i2 % 2 != 0;
            return placementId;
        }

        public static String getEndScreenUrl(CampaignEx campaignEx) {
            int i = cursorState + 71;
            counter = i % 128;
            boolean z = i % 2 != 0;
            String endScreenUrl = campaignEx.getEndScreenUrl();
            int i2 = counter + 19;
            cursorState = i2 % 128;
            boolean z2 = i2 % 2 != 0;
            return endScreenUrl;
        }

        public static String getId(CampaignEx campaignEx) {
            int i = cursorState + 57;
            counter = i % 128;
            if (!(i % 2 != 0)) {
                return campaignEx.getId();
            }
            campaignEx.getId();
            throw null;
        }

        public static int getLinkType(CampaignEx campaignEx) {
            int i = cursorState + 65;
            counter = i % 128;
            if (!(i % 2 != 0)) {
                return campaignEx.getLinkType();
            }
            campaignEx.getLinkType();
            throw null;
        }

        public static String getIconUrl(CampaignEx campaignEx) {
            int i = counter + 3;
            cursorState = i % 128;
            boolean z = i % 2 != 0;
            String iconUrl = campaignEx.getIconUrl();
            int i2 = counter + 61;
            cursorState = i2 % 128;
            if (!(i2 % 2 == 0)) {
                return iconUrl;
            }
            Objects.requireNonNull(null);
            throw null;
        }

        public static String getPackageName(CampaignEx campaignEx) {
            int i = cursorState + 43;
            counter = i % 128;
            boolean z = i % 2 != 0;
            String packageName = campaignEx.getPackageName();
            int i2 = cursorState + 71;
            counter = i2 % 128;
            if (!(i2 % 2 != 0)) {
                return packageName;
            }
            int i3 = 32 / 0;
            return packageName;
        }

        /**
         * Unlike the other accessors, the parity here is taken before the reward amount is read.
         */
        public static String getRewardAmount(RewardInfo rewardInfo) {
            int i = counter + 111;
            cursorState = i % 128;
            boolean z = i % 2 == 0;
            String rewardAmount = rewardInfo.getRewardAmount();
            if (z) {
                int i2 = 68 / 0;
            }
            return rewardAmount;
        }

        // Decodes a string from the shared char table, XOR-ing each char with its position times the seed and the key.
        public static String decryptString(int i, int i2, char c) {
            Object obj;
            // DecodeState.counterA is a shared static loop index, so the whole decode must hold
            // this lock or concurrent callers would corrupt each other's positions.
            synchronized (DecodeState.counterC) {
                // i is the output length and i2 the start offset into encodedChars, so
                // encodedChars must hold at least i2 + i chars; i of 0 yields an empty string.
                char[] cArr = new char[i];
                DecodeState.counterA = 0;
                while (DecodeState.counterA < i) {
                    int i3 = DecodeState.counterA;
                    // The XOR mask grows with the position, so the same encoded char gives
                    // different output at different offsets. The long product is narrowed back to
                    // a char.
                    cArr[i3] = (char) ((encodedChars[i3 + i2] ^ (i3 * seed)) ^ c);
                    DecodeState.counterA++;
                }
                obj = new String(cArr);
            }
            return (String) obj;
        }

        /**
         * Reads the unit id from MBridgeIds. It returns directly only on an even sum of
         * cursorState + 105.
         */
        public static String getUnitId(MBridgeIds mBridgeIds) {
            int i = cursorState + 105;
            counter = i % 128;
            if (!(i % 2 != 0)) {
                return mBridgeIds.getUnitId();
            }
            mBridgeIds.getUnitId();
            Objects.requireNonNull(null);
            throw null;
        }

        /**
         * Installs the listener on the banner view, replacing whatever listener the view held
         * before. The counter updates around it do not affect the call.
         */
        public static void attachBannerListener(MBBannerView mBBannerView, BannerAdListener bannerAdListener) {
            int i = cursorState + 27;
            counter = i % 128;
            boolean z = i % 2 != 0;
            mBBannerView.setBannerAdListener(bannerAdListener);
            int i2 = cursorState + 113;
            counter = i2 % 128;
            boolean z2 = i2 % 2 != 0;
        }
    }
}
