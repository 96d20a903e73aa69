package transport;

/**
 * One destination of scheduled uploads.
 */
public class TransportContext {
}
