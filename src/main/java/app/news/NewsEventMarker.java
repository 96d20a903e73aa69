package app.news;

/**
 * Empty marker type that declares no methods for implementers.
 */
public interface NewsEventMarker {
}
