// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.out;

/** Load and show shared by the stand-in's full-screen handlers; the served ad can be shown once. */
public abstract class FullScreenHandler {
    protected final MBridgeIds ids;
    protected boolean ready;

    protected FullScreenHandler(String placementId, String unitId, String bidToken) {
        this.ids = new MBridgeIds(placementId, unitId, bidToken);
    }

    public boolean isReady() { return ready; }
    public boolean isBidReady() { return ready; }
    public void clearVideoCache() { ready = false; }

    public void load() {
        MBridge.post(() -> {
            String error = MBridge.loadError(ids.getPlacementId(), ids.getUnitId());
            if (error != null) {
                loadFailed(error);
            } else {
                ready = true;
                loaded();
            }
        });
    }

    public void loadFromBid(String bidToken) {
        if (bidToken == null || bidToken.trim().isEmpty()) {
            MBridge.post(() -> loadFailed("Invalid bid token"));
            return;
        }
        // This stub only checks that the bid token is not blank and then drops it, so this is a
        // plain load; Mintegral loads the ad that the bid won.
        load();
    }

    public void show() {
        MBridge.post(() -> {
            if (!ready) {
                showFailed("No ad ready to show");
                return;
            }
            ready = false;
            // This stub plays nothing and always grants a completed view. Mintegral shows the ad
            // full screen and reports the reward only after the user closes it.
            shown(new RewardInfo(true, "reward", "1"));
        });
    }

    public void show(String rewardId) { show(); }
    public void showFromBid() { show(); }

    protected abstract void loaded();
    protected abstract void loadFailed(String error);
    protected abstract void showFailed(String error);
    protected abstract void shown(RewardInfo rewardInfo);
}
