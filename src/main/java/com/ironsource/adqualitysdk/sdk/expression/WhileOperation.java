/*
 * Repeats a body operation while its condition resolves to true. The loop stops with a null-valued
 * wrapper when the body's result is checked, and returns that result at once when it is enabled,
 * as FlagOperation sets. toString joins decoded text with the condition and the body.
 * decryptString uses the same pair-wise scheme as DefaultProvider's, but with different round
 * constants, and shares CountLock.lock with it.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class WhileOperation extends Operation {
	public Expression condition;
	public Operation body;

    public WhileOperation(Expression condition, Operation body) {
        this.condition = condition;
        this.body = body;
    }

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || WhileOperation.class != obj.getClass()) return false;
		WhileOperation that = (WhileOperation) obj;
		if (condition != null ? !condition.equals(that.condition) : that.condition != null) return false;
		return body != null ? body.equals(that.body) : that.body == null;
	}

	@Override
    public int hashCode() {
        int result = condition != null ? condition.hashCode() : 0;
        result = 31 * result + (body != null ? body.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return decryptString("", 7).intern() + condition + decryptString("", 2).intern() + body;
    }

    @Override
    public ValueWrapper evaluate(Scope scope, Environment environment) {
        // The condition is resolved again before every pass, against the same scope the body
        // changes.
        while (condition.resolve(scope, environment).asBoolean()) {
            ValueWrapper val = body.evaluate(scope, environment);
            // Checked is tested first, so a result that is both checked and enabled ends the loop
            // without being returned.
            if (val.isChecked()) {
                break;
            }
            // An enabled result leaves the loop and goes to the caller unchanged.
            if (val.isEnabled()) {
                return val;
            }
        }
        // Both a false condition and a checked break end with a null-valued wrapper.
        return new ValueWrapper(null);
    }

    // Decodes an obfuscated string with a block cipher over character pairs.
    public static String decryptString(final String data, final int length) {
        char[] chars = data.toCharArray();
        // The static cursor CountLock.count is reset for each call, so the lock must cover the
        // whole decode.
        synchronized (CountLock.lock) {
            char[] output = new char[chars.length];
            CountLock.count = 0;

            while (CountLock.count < chars.length) {
                int index = CountLock.count;
                char[] slice = {chars[index], chars[index + 1]};
                int checksum = 58224;

                // Sixteen rounds per pair. The checksum starts at 58224 and falls by 40503 each
                // round, and the four offsets differ from DefaultProvider's.
                for (int point = 0; point < 16; point++) {
                    int val1 = (slice[0] << 4) + 48789;
                    int val2 = slice[0] + checksum;
                    int val3 = (slice[0] >>> 5) + 49199;

                    slice[1] -= (val1 ^ val2 ^ val3);

                    int val4 = (slice[1] << 4) + 40767;
                    int val5 = slice[1] + checksum;
                    int val6 = (slice[1] >>> 5) + 60569;

                    slice[0] -= (val4 ^ val5 ^ val6);
                    checksum -= 40503;
                }
                output[CountLock.count] = slice[0];
                output[CountLock.count + 1] = slice[1];
                CountLock.count += 2;
            }
            return new String(output, 0, length);
        }
    }
}
