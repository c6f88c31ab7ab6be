package time;

/** Units a TimeAmount converts from, each with its length in nanoseconds. */
public enum TimeUnit {
    SECONDS(1_000_000_000L);

    final long nanos;

    TimeUnit(long nanos) {
        this.nanos = nanos;
    }
}
