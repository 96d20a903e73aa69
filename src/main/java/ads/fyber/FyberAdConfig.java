/*
 * Lazily created shared instance: getInstance builds it on the first call and returns the same
 * object afterwards.
 */
package ads.fyber;

/**
 * The Fyber SDK settings the Fyber adapters share; one instance per process.
 */
public class FyberAdConfig {

    public static FyberAdConfig instance = null;

    public static FyberAdConfig getInstance() {
        if (instance == null) {
            instance = new FyberAdConfig();
        }
        return instance;
    }
}
