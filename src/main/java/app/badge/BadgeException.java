/*
 * Checked exception carrying a message, with an optional underlying exception kept as its cause.
 */
package app.badge;

public class BadgeException extends Exception {
    public BadgeException(String detailMessage) {
        super(detailMessage);
    }

    public BadgeException(String detailMessage, Exception e) {
        super(detailMessage, e);
    }
}
