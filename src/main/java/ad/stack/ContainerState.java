package ad.stack;

/**
 * The view container of a renderer session.
 */
public interface ContainerState {
}
