package measurement;

/** A run of bytes that can be escaped for display. */
public interface EncodedBytes {
    int size();

    byte byteAt(int index);
}
