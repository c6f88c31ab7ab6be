package app.session.core;

/** Where a SessionCoordinator takes its settings from. */
public interface ConfigSource {
}
