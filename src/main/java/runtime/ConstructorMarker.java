package runtime;

/** Marks a synthetic constructor; never instantiated, so callers pass null. */
public final class ConstructorMarker {
    private ConstructorMarker() {}
}
