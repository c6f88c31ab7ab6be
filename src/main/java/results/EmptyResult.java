package results;

/** The result of a call that has nothing to give back. */
public final class EmptyResult {
    public static final EmptyResult INSTANCE = new EmptyResult();

    private EmptyResult() {}
}
