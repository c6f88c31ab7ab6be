package models;

import java.util.List;

/** A saved mix: its name, its tab sound and its list of CustomSound2. */
public class Favorite {
    private int id;
    private String name;
    private MoodEntry tabSound;
    private List customSounds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MoodEntry getEntry() {
        return tabSound;
    }

    public void setTabSound(MoodEntry tabSound) {
        this.tabSound = tabSound;
    }

    public List getEntryList() {
        return customSounds;
    }

    public void setCustomSounds(List customSounds) {
        this.customSounds = customSounds;
    }

    /** The text a list shows for it. */
    @Override
    public String toString() {
        return name;
    }
}
