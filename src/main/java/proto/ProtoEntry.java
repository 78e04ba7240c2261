package proto;

/**
 * One entry of a step report (id, name, date code), in the shape of a protobuf-lite message: a
 * builder copies its instance before each write, and build() hands out the instance.
 */
public class ProtoEntry {
    private String id = "";
    private String name = "";
    private int date;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDate() {
        return date;
    }

    /**
     * Writes the given instance in place; through a builder, call copyOnWrite first so an entry
     * already handed out by build() is not changed.
     */
    public static void setId(ProtoEntry entry, String id) {
        // Null is stored as the empty string, so getId never returns null.
        entry.id = id == null ? "" : id;
    }

    public static void setName(ProtoEntry entry, String name) {
        entry.name = name == null ? "" : name;
    }

    public static void setDate(ProtoEntry entry, int date) {
        entry.date = date;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build() returns this same object, so it is shared with the caller until the next
         * copyOnWrite.
         */
        public ProtoEntry instance = new ProtoEntry();

        /** Gives the builder its own copy before a write, so a built message never changes. */
        public void copyOnWrite() {
            ProtoEntry copy = new ProtoEntry();
            copy.id = instance.id;
            copy.name = instance.name;
            copy.date = instance.date;
            instance = copy;
        }

        public ProtoEntry build() {
            return instance;
        }
    }
}
