package core;

/** A run of bytes that can be escaped for display. */
public interface ByteData {
    int size();

    /**
     * index runs from 0 to size() - 1.
     */
    byte byteAt(int index);
}
