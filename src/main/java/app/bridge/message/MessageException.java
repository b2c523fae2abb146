/*
 * Checked exception for message handling errors, carrying a message string.
 */
package app.bridge.message;

import check.Checks;

public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
        // The null check runs after super because the superclass call must come first.
        Checks.checkNotNull(message, "message");
    }

    public MessageException(String message, int code) {
        // This overload skips the null check.
        super(message);
    }
}
