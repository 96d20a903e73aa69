/*
 * Immutable pair of floats read by measurement reporting; the constructor sets both once.
 */
package ads.content;

/**
 * Duration and volume of a creative as measurement reports them; -1 when unknown.
 */
public class CreativeMetadataContext {
    public final float duration;
    public final float volume;

    public CreativeMetadataContext(float duration, float volume) {
        this.duration = duration;
        this.volume = volume;
    }
}
