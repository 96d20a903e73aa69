/*
 * A checked exception that carries only a message, with no cause attached.
 */
package promo;

/**
 * A click URI that could not be opened; the URI dispatcher then tries its next handler.
 */
public class PromoException extends Exception {

    public PromoException(String message) {
        super(message);
    }
}
