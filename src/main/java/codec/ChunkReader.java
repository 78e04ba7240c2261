package codec;

import java.io.InputStream;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * One read of a copy loop: reads the next chunk of the stream held by the reference into the
 * buffer, keeps the count in the int reference and returns it (-1 at the end).
 */
public final class ChunkReader implements Function0<Integer> {
    private final Ref.IntRef count;
    private final Ref.ObjectRef stream;
    private final byte[] buffer;

    public ChunkReader(Ref.IntRef count, Ref.ObjectRef stream, byte[] buffer) {
        this.count = count;
        this.stream = stream;
        this.buffer = buffer;
    }

    @Override
    public Integer invoke() {
        try {
            // The count is stored in the shared IntRef so the copy loop can read it after the call
            // as well.
            count.element = ((InputStream) stream.element).read(buffer);
        } catch (java.io.IOException e) {
            // Function0.invoke cannot throw checked exceptions, so a failed read reaches the
            // caller as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
        return count.element;
    }
}
