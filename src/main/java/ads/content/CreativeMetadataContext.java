package ads.content;

/**
 * Size of a creative as measurement reports it; -1 when unknown.
 */
public class CreativeMetadataContext {
    public final float width;
    public final float height;

    public CreativeMetadataContext(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
