package models;

/** A key and the text a list shows for it. */
public class StringPair {
    private final String key;
    private final String text;

    public StringPair(String key, String text) {
        this.key = key;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
