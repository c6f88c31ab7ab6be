package app.session.core;

/** Where a SessionCoordinator sends its reports. */
public interface ReportSink {
}
