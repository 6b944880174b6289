package app.ads;

/**
 * Thrown for a view id that has no game tile. The int is the default-argument mask that
 * Kotlin-style callers pass along with the message.
 */
public final class UnknownIdException extends IllegalStateException {
    public UnknownIdException(String message, int defaults) {
        super(message);
    }
}
