package records;

/** A record of session settings that a ConfigFetcher reads. */
public class ConfigRecord {
}
