package com.ironsource.adqualitysdk.sdk.expression;

public final class SendCallback implements ExpiringStore.BoolCallback {
    public final EventReporter2 reporter;
    public String url;
    public Credentials credentials;
    public String key;
    public ResponseListener listener;

    public SendCallback(EventReporter2 reporter, String url, Credentials credentials, String key, ResponseListener listener) {
        this.reporter = reporter;
        this.url = url;
        this.credentials = credentials;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean result) {
        if (SdkConfig.getInstance().isEnabled() && result) {
            Clock.schedule(new SendTask(this), this.url, this.credentials, this.key, this.listener);
        }
    }
}
