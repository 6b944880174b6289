package app.ads;

/**
 * Raised when the app's configuration fails a launch check.
 */
public class ConfigException extends RuntimeException {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
