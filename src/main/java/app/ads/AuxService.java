package app.ads;

/**
 * The app's ad service (AppComponents' adFactory): the main screen loads the ads with it and
 * hands it to each game as the game's AdFactory.
 */
public final class AuxService extends FlowStep {
    private static final long serialVersionUID = 1L;
}
