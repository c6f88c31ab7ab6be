package time;

/** A duration in nanoseconds, boxed; equal to another of the same length. */
public final class SessionDuration {
    private final long nanos;

    private SessionDuration(long nanos) {
        this.nanos = nanos;
    }

    public static SessionDuration box(long nanos) {
        return new SessionDuration(nanos);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SessionDuration && ((SessionDuration) other).nanos == nanos;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(nanos);
    }
}
