package app.ads;

/** Marks the launch checks as run in this process. */
public final class SeedHolder {
    public static long seed;

    private SeedHolder() {}
}
