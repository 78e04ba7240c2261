package model;

/** A step entry's identity in a step report: its id and name. */
public class EntryInfo {
    public final String id;
    public final String name;

    public EntryInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
