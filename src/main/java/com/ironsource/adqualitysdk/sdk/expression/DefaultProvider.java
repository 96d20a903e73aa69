/*
 * Provides an SdkProvider whose title, label, credential pair and builder all come from text
 * produced by decryptString, and whose target class is a fixed class reference. decryptString
 * decodes two chars at a time and holds CountLock.lock for the whole call, because the loop cursor
 * is the shared static CountLock.count.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class DefaultProvider implements SdkProvider {

    @Override
    public String getTitle() {
        return decryptString("", 9).intern();
    }

    @Override
    public Class getTargetClass() {
        return com.amazon.device.ads.z_2.class;
    }

    @Override
    public AdapterBase createBuilder() {
        // The builder is given the same decoded text that getTitle returns.
        return new ApsFunctionTable(decryptString("", 9).intern());
    }

    @Override
    public String getLabel() {
        return decryptString("", 34).intern();
    }

    @Override
    public ProviderInfo.CredentialPair getRange() {
        return new ProviderInfo.CredentialPair(decryptString("", 20).intern(), decryptString("", 3).intern());
    }

    // Decodes an obfuscated string with a block cipher over character pairs.
    public static String decryptString(final String data, final int length) {
        char[] chars = data.toCharArray();
        // CountLock.count is reset here and then used as the cursor, so it must not change outside
        // this lock while a decode runs.
        synchronized (CountLock.lock) {
            char[] output = new char[chars.length];
            CountLock.count = 0;

            // Each pass consumes a pair at index and index + 1, so the input is expected to have
            // an even length.
            while (CountLock.count < chars.length) {
                int index = CountLock.count;
                char[] buffer = {chars[index], chars[index + 1]};
                int checkSum = 58224;

                // Sixteen rounds per pair: each half is reduced by an XOR mix of the other half's
                // shifted and offset copies, and checkSum drops by 40503 from 58224 every round,
                // with char arithmetic wrapping modulo 65536.
                for (int cycle = 0; cycle < 16; cycle++) {

                    int mixedA = (buffer[0] << 4) + 3557;
                    int mixedB = buffer[0] + checkSum;
                    int mixedC = (buffer[0] >>> 5) + 60841;

                    buffer[1] -= (mixedA ^ mixedB ^ mixedC);

                    int mixedD = (buffer[1] << 4) + 61990;
                    int mixedE = buffer[1] + checkSum;
                    int mixedF = (buffer[1] >>> 5) + 3610;

                    buffer[0] -= (mixedD ^ mixedE ^ mixedF);
                    checkSum -= 40503;
                }
                output[CountLock.count] = buffer[0];
                output[CountLock.count + 1] = buffer[1];
                CountLock.count += 2;
            }
            // Only the first length chars are kept, so length may not exceed the input length or
            // the String constructor throws.
            return new String(output, 0, length);
        }
    }
}
