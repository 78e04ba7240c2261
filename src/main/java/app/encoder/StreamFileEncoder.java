/*
 * Glide cache encoder that writes an InputStream to a file. It hands the whole job to an encoder
 * supplied through the request options when there is one. Otherwise it copies the bytes itself
 * through a pooled buffer.
 */
package app.encoder;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import glide.image.ImageOptions;

public class StreamFileEncoder implements Encoder {
    public final ArrayPool bytePool;

    public StreamFileEncoder(ArrayPool byteArrayPool) {
        bytePool = byteArrayPool;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream stream = (InputStream)data;
        // An encoder supplied through the options takes over the whole job
        Encoder encoder = options.get(ImageOptions.STREAM_ENCODER);
        if(encoder != null) {
            return encoder.encode(stream, file, options);
        } else {
            boolean success = false;
            // Borrowed from the pool at a length of at least 64 KiB, and handed back in finally
            // whether or not the copy succeeds.
            byte[] buffer = bytePool.get(65536, byte[].class);
            OutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(file);
                int read;
                while((read = stream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                // Closing inside try turns a failed flush into an IOException, so success is set
                // only once the bytes are written. The close in finally matters only when an
                // exception left the stream open.
                outputStream.close();
                success = true;
            } catch (IOException e) {
                // Level 3 is Log.DEBUG. On failure false is returned and a partly written file may
                // remain; the input stream is never closed here.
                if(Log.isLoggable("RegisterEncoder", 3)) {
                    Log.d("RegisterEncoder", "Failed to encode data onto the OutputStream", e);
                }
            } finally {
                if(outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                        ;
                    }
                }

                bytePool.put(buffer);
            }

            return success;
        }
    }
}
