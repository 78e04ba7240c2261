// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

/**
 * The XChaCha20-Poly1305 key message: a version varint (field 1) and the key bytes (field 3). Only
 * those two fields are read; anything else is skipped.
 */
public final class tg_2 {
    private int version;
    private byte[] keyValue = new byte[0];

    public static tg_2 x(byte[] data, y1_2 registry) throws s2_2 {
        tg_2 key = new tg_2();
        int i = 0;
        while (i < data.length) {
            long tag = 0;
            int shift = 0;
            int b;
            do {
                if (i >= data.length) throw new s2_2("Truncated message");
                b = data[i++] & 0xff;
                tag |= (long) (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            // A tag with field number 0 is accepted here, while protobuf rejects it as invalid.
            int field = (int) (tag >>> 3);
            int wire = (int) (tag & 7);
            if (wire == 0) {
                long value = 0;
                shift = 0;
                do {
                    if (i >= data.length) throw new s2_2("Truncated message");
                    b = data[i++] & 0xff;
                    value |= (long) (b & 0x7f) << shift;
                    shift += 7;
                } while ((b & 0x80) != 0);
                if (field == 1) key.version = (int) value;
            } else if (wire == 2) {
                int length = 0;
                shift = 0;
                do {
                    if (i >= data.length) throw new s2_2("Truncated message");
                    b = data[i++] & 0xff;
                    length |= (b & 0x7f) << shift;
                    shift += 7;
                } while ((b & 0x80) != 0);
                if (length < 0 || i + length > data.length) throw new s2_2("Truncated message");
                if (field == 3) key.keyValue = java.util.Arrays.copyOfRange(data, i, i + length);
                i += length;
            } else {
                // Fixed 32- and 64-bit fields throw here, while protobuf skips them as unknown
                // fields.
                throw new s2_2("Unsupported wire type " + wire);
            }
        }
        return key;
    }

    public int u() {
        return version;
    }

    public Bytes y() {
        return new Bytes(keyValue);
    }

    /** The key bytes; p() gives a copy. */
    public static final class Bytes {
        private final byte[] bytes;

        Bytes(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] p() {
            return bytes.clone();
        }
    }
}
