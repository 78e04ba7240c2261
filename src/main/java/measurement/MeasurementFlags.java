package measurement;

/** Measurement flags; the one flag ArgChecks reads is off (0). */
public final class MeasurementFlags {
    public static final MeasurementFlags INSTANCE = new MeasurementFlags();

    private final Flag flag = new Flag(0L);

    public Flag get() {
        return flag;
    }

    public static final class Flag {
        private final long value;

        public Flag(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
