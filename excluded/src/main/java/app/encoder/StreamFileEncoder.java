package app.encoder;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import r3.d;
import r3.h;

import glide.image.ImageOptions;
import u3.b_2;

/**
 * Writes an InputStream to a file, copying through a pooled 64 KiB buffer unless the options carry
 * their own stream encoder.
 */
public class StreamFileEncoder implements d {
    public final b_2 bytePool;

    public StreamFileEncoder(b_2 byteArrayPool) {
        bytePool = byteArrayPool;
    }

    @Override
    public boolean a(Object data, File file, h options) {
        InputStream stream = (InputStream)data;
        // An encoder supplied through the options takes over the whole job
        d encoder = options.c(ImageOptions.STREAM_ENCODER);
        if(encoder != null) {
            // That encoder's result is returned as is; the pooled buffer is never taken on this
            // path.
            return encoder.a(stream, file, options);
        } else {
            boolean success = false;
            byte[] buffer = bytePool.e(65536, byte[].class);
            OutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(file);
                int read;
                while((read = stream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                // Closing inside the try lets a failed flush on close count as failure; the close
                // in finally then acts only after an earlier error.
                outputStream.close();
                success = true;
            } catch (IOException e) {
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

                // The buffer goes back to the pool on success and on failure alike.
                bytePool.d(buffer);
            }

            return success;
        }
    }
}
