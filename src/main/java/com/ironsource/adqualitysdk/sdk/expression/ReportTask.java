package com.ironsource.adqualitysdk.sdk.expression;


import android.util.TypedValue;
import android.content.Context;
import java.util.List;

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

	public static char[] encodedChars = {};
	public EventSender reporter;
	public String sdkKey;
	public Context context;
	public String placement;
	public List params;

	public ReportTask(EventSender reporter, String sdkKey, Context context, String placement, List params) {
		this.reporter = reporter;
		this.sdkKey = sdkKey;
		this.context = context;
		this.placement = placement;
		this.params = params;
	}

	public static String decodeChars(boolean reverse, int[] spec, String mask) {
		try {
			byte[] bits = mask.getBytes("");
			String decoded;
			synchronized (CharDecodeLock.lock) {
				int start = spec[0];
				int length = spec[1];
				int shift = spec[2];
				int rotation = spec[3];
				char[] source = encodedChars;
				char[] chars = new char[length];
				System.arraycopy(source, start, chars, 0, length);
				if (bits != null) {
					char[] unpacked = new char[length];
					CharDecodeLock.index = 0;
					char previous = '\u0000';
					while (CharDecodeLock.index < length) {
						if (bits[CharDecodeLock.index] == 1) {
							unpacked[CharDecodeLock.index] = (char) (((chars[CharDecodeLock.index] << 1) + 1) - previous);
						} else {
							unpacked[CharDecodeLock.index] = (char) (((chars[CharDecodeLock.index] << 1) + 0) - previous);
						}
						previous = unpacked[CharDecodeLock.index];
						CharDecodeLock.index++;
					}
					chars = unpacked;
				}
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(chars, 0, copy, 0, length);
					System.arraycopy(copy, 0, chars, length - rotation, rotation);
					System.arraycopy(copy, rotation, chars, 0, length - rotation);
				}
				if (reverse) {
					char[] reversed = new char[length];
					CharDecodeLock.index = 0;
					while (CharDecodeLock.index < length) {
						reversed[CharDecodeLock.index] = chars[length - CharDecodeLock.index - 1];
						CharDecodeLock.index++;
					}
					chars = reversed;
				}
				if (shift > 0) {
					CharDecodeLock.index = 0;
					while (CharDecodeLock.index < length) {
						chars[CharDecodeLock.index] = (char) (chars[CharDecodeLock.index] - shift);
						CharDecodeLock.index++;
					}
				}
				decoded = new String(chars);
			}
			return decoded;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	@Override
	public final void execute() {
		PersistenceService.logWarning(decodeChars(true, new int[]{},
				"").intern(),
				decodeChars(false, new int[]{},
				"").intern()
				+ sdkKey);
		try {
			int step = EventSender.offset + 119;
			EventSender.counter = step % 128;
			boolean oddStep = step % 2 != 0;
			reporter.loadAll(context, placement, sdkKey, params);
			// An odd step ends in a NullPointerException, handled below like a failed load.
			if (oddStep) {
				throw null;
			}
		} catch (Throwable th) {
			AdQualityLogger2 logger2 = EventSender.getLogger(reporter);
			if (logger2 != null) {
				TaskRunner.submit(new AdQualityLogger2$StatusTask(EventSender.getLogger(reporter), sdkKey, SdkState.Status.FAILED));
			}
			String res = ErrorReporter.describe(th).toString();
			EventSender.getStringValues(reporter).put(placement, res);
			ErrorReporter.report(decodeChars(true, new int[]{},
					"").intern(),
					decodeChars(true, new int[]{},
					"").intern()
					+ sdkKey, th, true, true, true);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
