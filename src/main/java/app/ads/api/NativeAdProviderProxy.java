/*
 * Provider contract that shows a native ad into a NativeViewHolder and hides it.
 */
package app.ads.api;

import android.app.Activity;

public interface NativeAdProviderProxy extends AdProvider {
    void showNative(Activity activity, NativeViewHolder nativeUiBinder);
    void hide();
}
