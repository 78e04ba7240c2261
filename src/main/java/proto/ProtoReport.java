package proto;

/** A step report: one entry and the day's total steps, shaped like a protobuf-lite message. */
public class ProtoReport {
    private ProtoEntry entry;
    private int totalSteps;

    public ProtoEntry getEntry() {
        return entry;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public static void setEntry(ProtoReport report, ProtoEntry entry) {
        report.entry = entry;
    }

    public static void setTotalSteps(ProtoReport report, int totalSteps) {
        report.totalSteps = totalSteps;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public ProtoReport instance = new ProtoReport();

        public void copyOnWrite() {
            ProtoReport copy = new ProtoReport();
            // Shallow copy: the entry object is shared with the previous instance, so an entry
            // must not be changed once it is set.
            copy.entry = instance.entry;
            copy.totalSteps = instance.totalSteps;
            instance = copy;
        }

        public ProtoReport build() {
            // Hands out the live instance; later writes need copyOnWrite first.
            return instance;
        }
    }
}
