package adapters;

/** One option of a menu: a key, the label shown and its icon. */
public class OptionItem {
    private final String key;
    private final String label;
    private final int icon;

    public OptionItem(String key, String label, int icon) {
        this.key = key;
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }
}
