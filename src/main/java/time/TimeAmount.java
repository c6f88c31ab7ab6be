package time;

/** Converts amounts of time to durations in nanoseconds. */
public final class TimeAmount {

    public static long toDuration(int amount, TimeUnit unit) {
        return amount * unit.nanos;
    }
}
