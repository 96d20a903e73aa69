// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine;

public interface InitializationCallback {
    void onInitialized();
}
