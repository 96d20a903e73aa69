/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package deeplink;

public class CommandException extends RuntimeException {
    public CommandException(String message){
        super(message);
    }
}
