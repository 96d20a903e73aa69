/*
 * Static entry points for banner loaded, failed, clicked, expanded and collapsed events, each
 * taking a BannerView listener and the view. As written, every body is empty, so none calls the
 * listener.
 */
package app.banner.listeners;

import androidx.annotation.NonNull;

import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

public final class BannerEventNotifier {

  public static void onBannerLoaded(BannerView.EventListener eventListener,@NonNull BannerView bannerView) {
  }

  /**
   * Only the failure entry point also takes a BannerError.
   */
  public static void onBannerFailed(BannerView.EventListener eventListener,@NonNull BannerView bannerView,@NonNull BannerError bannerError) {
  }

  public static void onBannerClicked(BannerView.EventListener eventListener,@NonNull BannerView bannerView) {
  }

  public static void onBannerExpanded(BannerView.EventListener eventListener,@NonNull BannerView bannerView) {
  }

  public static void onBannerCollapsed(BannerView.EventListener eventListener,@NonNull BannerView bannerView) {
  }

}
