package app.session.core;

/** What a successful request hands on to its listener. */
public class SessionEvent {
}
