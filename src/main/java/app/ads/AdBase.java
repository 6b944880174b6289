package app.ads;

/**
 * What every ad of a host activity knows: the consent given, and whether its requests are
 * child-directed.
 */
public abstract class AdBase {
    public final ConsentGate.ConsentState consent;
    public final boolean childDirected;

    public AdBase(HostActivity activity, boolean childDirected) {
        this.consent = new ConsentGate.ConsentState(activity);
        this.childDirected = childDirected;
    }
}
