package ads.settings;

/**
 * What an adapter filter checks before a load: the details of the ad about to be requested.
 */
public interface AdContext {
}
