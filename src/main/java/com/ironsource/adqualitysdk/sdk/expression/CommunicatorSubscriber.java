/*
 * Subscribes under a fixed communicator id given at construction and ignores every message it
 * receives.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;

public final class CommunicatorSubscriber implements AppLovinCommunicatorSubscriber {

    public String communicatorId;

    public CommunicatorSubscriber(String communicatorId) {
        this.communicatorId = communicatorId;
    }

    @Override
    public final String getCommunicatorId() {
        return communicatorId;
    }

    @Override
    public final void onMessageReceived(AppLovinCommunicatorMessage message) {
    }
}
