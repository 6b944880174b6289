/*
 * Abstract base that gives each instance its own StringBuilder buffer.
 */
package app.ads;

public abstract class LogBuffer {
    public final StringBuilder buffer = new StringBuilder();
}
