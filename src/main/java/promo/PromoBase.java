/*
 * An exception carrying only a message, passed up to CommandException.
 */
package promo;

import deeplink.CommandException;

public class PromoBase extends CommandException {
    public PromoBase(String message) {
        super(message);
    }
}
