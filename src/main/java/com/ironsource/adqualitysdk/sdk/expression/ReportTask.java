package com.ironsource.adqualitysdk.sdk.expression;

import android.util.TypedValue;

public final class ReportTask extends BackgroundTask {
    public ActivityCallbacks callbacks;

    public ReportTask(ActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void doWork() throws Exception {
        if (RevenueReporter.isActive(callbacks.reporter)) {
            EventSender sender = RevenueReporter.getSender(callbacks.reporter);
            float complexToFloat = TypedValue.complexToFloat(0);
            int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 24;
            char[] stream = "".toCharArray();
            String eventName;
            // Decodes the event name with a TEA-style block cipher
            synchronized (DecodeLock.lock) {
                char[] buffer = new char[stream.length];
                DecodeLock.count = 0;
                char[] block = new char[2];
                while (DecodeLock.count < stream.length) {
                    int position = DecodeLock.count;
                    block[0] = stream[position];
                    block[1] = stream[position + 1];
                    int mix = 58224;
                    for (int i = 0; i < 16; i++) {
                        block[1] -= (block[0] + mix) ^ ((block[0] << 4) + 21481) ^ ((block[0] >>> 5) + 11519);
                        block[0] -= (block[1] + mix) ^ ((block[1] << 4) + 40446) ^ ((block[1] >>> 5) + 25548);
                        mix -= 40503;
                    }
                    position = DecodeLock.count;
                    buffer[position] = block[0];
                    buffer[position + 1] = block[1];
                    DecodeLock.count = position + 2;
                }
                eventName = new String(buffer, 0, length);
            }
            sender.sendEvent(eventName.intern());
            RevenueReporter.setActive(callbacks.reporter, false);
        }
    }
}
