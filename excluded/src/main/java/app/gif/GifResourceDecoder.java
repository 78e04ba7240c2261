/*
 * Accepts an InputStream source only when the animation-disable option is off and the image type
 * obtained from the parser list is GIF. decode then buffers the whole stream before passing it on
 * at the requested size.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import engine.Resource;

import app.imageload.Decoder;
import app.imageload.Options;

import pool.ArrayPool;

/*
 Reads a GIF stream fully into memory and hands the bytes to a ByteBuffer decoder.
 */
public class GifResourceDecoder implements Decoder {
    public final ArrayPool arrayPool;
    public final List<ImageHeaderParser> parsers;
    public final Decoder<ByteBuffer, GifDrawable> gifDecoder;
    public GifResourceDecoder(List<ImageHeaderParser> parsers, Decoder<ByteBuffer, GifDrawable> gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        InputStream stream = (InputStream) source;
        // Options are checked first, so with animation disabled the stream is never examined.
        return !options.get(GlideOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.b(this.parsers, stream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        return this.decodeStream((InputStream) source, width, height, options);
    }

    public Resource<GifDrawable> decodeStream(InputStream is, int width, int height, Options options) throws IOException {
        // Copies in 16 KB chunks until read returns -1; the output buffer grows past its initial
        // 16 KB as needed.
        ByteArrayOutputStream os = new ByteArrayOutputStream(16384);

        byte[] data;
        try {
            byte[] buffer = new byte[16384];

            int read;
            while((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }

            os.flush();
            data = os.toByteArray();
        } catch (IOException e) {
            // A read failure is logged at warning level and turned into a null result rather than
            // thrown.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            data = null;
        }

        return data == null ? null :this.gifDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }



}
