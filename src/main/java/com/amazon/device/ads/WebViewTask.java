/*
 * Runnable that performs an action on an AdExpandController's web view by code. Code 0 loads
 * about:blank and completes "unload"; any other code except 1 activates the web view.
 */
package com.amazon.device.ads;

import java.util.Objects;

public final class WebViewTask implements Runnable {
  @Override
  public final void run() {
    switch (action) {
      default:
        owner.webView.setActive(true);
        return;
      case 1:
        // action 1 always fails with a NullPointerException
        Objects.requireNonNull(owner);
        throw null;
      case 0:
        break;
    }

    // Only action 0 reaches this point.
    AdBridgeView adcontroller = owner;
    adcontroller.webView.loadUrl("about:blank");
    adcontroller.commandCompleted("unload");
  }

  public final int action;
  public final AdExpandController owner;

  public WebViewTask(AdExpandController adexpandcontroller, int i) {
    action = i;
    owner = adexpandcontroller;
  }
}
