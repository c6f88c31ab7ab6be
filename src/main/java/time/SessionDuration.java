package time;

/**
 * A kotlin.time.Duration's long value, as DurationKt.toDuration gives it, boxed: Java source can't
 * call Duration's own box-impl. Equal to another of the same value.
 */
public final class SessionDuration {
    private final long value;

    private SessionDuration(long value) {
        this.value = value;
    }

    public static SessionDuration box(long value) {
        return new SessionDuration(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SessionDuration && ((SessionDuration) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
