/*
 * Wraps source and keeps bytesRead as the stream position, so each chunk from the array read can
 * be decoded by Decoder.decodeNative together with its starting offset in the stream. skip
 * advances the count and reset sets it back to zero. The single-byte read passes bytes through
 * without decoding or counting.
 */
package stream;

import app.lp.decode.Decoder;

import java.io.IOException;
import java.io.InputStream;

public class DecodingInputStream extends InputStream {
    public long bytesRead = 0;
    public volatile InputStream source;

    public DecodingInputStream(InputStream source) {
        this.source = source;
    }

    @Override
    public int available() throws IOException {
        return this.source.available();
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    @Override
    public synchronized void mark(int readLimit) {
        this.source.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.source.markSupported();
    }

    @Override
    public int read() throws IOException {
        return this.source.read();
    }

    @Override
    public synchronized void reset() throws IOException {
        this.source.reset();
        this.bytesRead = 0;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = this.source.skip(byteCount);
        this.bytesRead += skipped;
        return skipped;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int read = this.source.read(buffer, offset, count);
        long bytesBefore = this.bytesRead;
        // Decodes the chunk in place, using its offset within the stream
        try {
            if (Decoder.ready) {
                // bytesBefore is the stream position of buffer[offset]: after 4096 bytes have been
                // read, the next chunk is decoded as starting at 4096.
                Decoder.decodeNative(buffer, offset, count, bytesBefore);
            }
        } catch (Throwable t) {
            // Any decoder error is printed and swallowed, and the bytes are returned as they were
            // read.
            t.printStackTrace();
        }
        // End of stream (-1) leaves the count unchanged.
        if (read != -1) {
            this.bytesRead += read;
        }
        return read;
    }
}
