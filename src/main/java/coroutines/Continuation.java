package coroutines;

/** Receives the outcome of an asynchronous call. */
public interface Continuation {
}
