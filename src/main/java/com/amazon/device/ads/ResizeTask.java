/*
 * Runnable that moves and resizes an AdExpandController's web view inside the window's content
 * view, animating over 500 ms from its current bounds to the target. On first use it records the
 * view's original size, offset and parent, detaches it, and reattaches it to the content root at
 * its old position. The x and y values are offsets from that original position. Without a root it
 * reports the resize as failed and completed, then stops.
 */
package com.amazon.device.ads;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import java.util.Objects;

public final class ResizeTask implements Runnable {
  @Override
  public final void run() {
    AdExpandController adcontroller = adController;
    ViewGroup root = AdUtils.findContentView(adcontroller.webView);
    if (root == null) {
      adcontroller.commandFailed("resize", "rootview doesn't exist");
      adcontroller.commandCompleted("resize");
      return;
    }
    adcontroller.prepareResize();
    // The difference of the two window locations gives the web view's offset inside root: web at
    // (100,300) and root at (0,80) gives (100,220).
    int ai[] = new int[2];
    adcontroller.webView.getLocationInWindow(ai);
    int ai1[] = new int[2];
    root.getLocationInWindow(ai1);
    // Originals are captured only once, so later resizes stay relative to the first position
    // rather than accumulating.
    if (adcontroller.originalParent == null) {
      adcontroller.webView.getX();
      adcontroller.webView.getY();
      adcontroller.originalWidth = adcontroller.webView.getWidth();
      adcontroller.originalHeight = adcontroller.webView.getHeight();
      adcontroller.originalX = ai[0] - ai1[0];
      adcontroller.originalY = ai[1] - ai1[1];
      adcontroller.originalParent = (ViewGroup) adcontroller.webView.getParent();
      adcontroller.originalLayoutParams = adcontroller.webView.getLayoutParams();
      Objects.requireNonNull(adcontroller.webView);
      adcontroller.originalParent.removeView(adcontroller.webView);
    }
    int rootHeight = root.getHeight();
    int rootWidth = root.getWidth();
    // The dp offsets are converted to pixels and added to the original offset.
    int left = AdUtils.dpToPx(x) + adcontroller.originalX;
    int top = AdUtils.dpToPx(y) + adcontroller.originalY;
    // When keepOnScreen is false, the position is clamped so at least 20 px stay inside the root:
    // root width 1080 and left 1200 gives 1060.
    if (!keepOnScreen) {
      // Clamp the position to the root view bounds
      if (left > rootWidth - 20)
        left = rootWidth - 20;
      if (left < 0)
        left = 0;
      if (top > rootHeight - 20)
        top = rootHeight - 20;
      if (top < 0)
        top = 0;
    }
    adcontroller.startBounds = adcontroller.new ExpandBounds(ai[0] - ai1[0], ai[1] - ai1[1], adcontroller.webView.getWidth(), adcontroller.webView.getHeight());
    int width1 = AdUtils.dpToPx(width);
    int height1 = AdUtils.dpToPx(height);
    // The size is then cut to end at the root's edge: left 1060 and width 100 inside a width of
    // 1080 gives 20, never negative.
    if (!keepOnScreen) {
      // Clamp the size to the root view bounds
      if (left + width1 >= rootWidth)
        width1 = rootWidth - left;
      if (width1 < 0)
        width1 = 0;
      if (top + height1 >= rootHeight)
        height1 = rootHeight - top;
      if (height1 < 0)
        height1 = 0;
    }
    // The view is attached to root only if it is not already there, using startBounds margins so
    // it first appears where it was.
    if (adcontroller.webView.getParent() != root) {
      ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(adcontroller.webView.getWidth(),
          adcontroller.webView.getHeight());
      AdExpandController.ExpandBounds startBounds = adcontroller.startBounds;
      params.leftMargin = startBounds.x;
      params.topMargin = startBounds.y;
      root.addView(adcontroller.webView, params);
    }
    // Target bounds are set and the size is reported in dp before the animation starts.
    adcontroller.targetBounds = adcontroller.new ExpandBounds(left, top, width1, height1);
    adcontroller.reportSize(AdUtils.pxToDp(width1), AdUtils.pxToDp(height1));
    // The animator drives the controller's animationProgress property from 0 to 1; the listener
    // receives the final pixel size and position.
    adcontroller.resizeAnimator = ObjectAnimator.ofFloat(adcontroller, "animationProgress", new float[] {
      0.0F, 1.0F
    });
    adcontroller.resizeAnimator.addUpdateListener(new ResizeUpdateListener(adcontroller, width1, height1, left, top));
    adcontroller.resizeAnimator.setDuration(500L);
    adcontroller.resizeAnimator.start();
  }

  public final AdExpandController adController;
  public final int height;
  public final boolean keepOnScreen;
  public final int width;
  public final int x;
  public final int y;

  /**
   * Arguments in order are x, y, width and height in dp, followed by keepOnScreen.
   */
  public ResizeTask(AdExpandController adexpandcontroller, int i, int j, int k, int l, boolean flag) {
    adController = adexpandcontroller;
    x = i;
    y = j;
    width = k;
    height = l;
    keepOnScreen = flag;
  }
}
