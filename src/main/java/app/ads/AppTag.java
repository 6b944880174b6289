/*
 * A LogBuffer subclass whose constructor accepts a name but does not store it.
 */
package app.ads;

public final class AppTag extends LogBuffer {
    public AppTag(final String name) {
    }
}
