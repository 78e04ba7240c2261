/*
 * Glide cache encoder that wraps the incoming InputStream in a DecodingInputStream and copies what
 * the wrapper yields into the file through a pooled buffer, returning whether the copy finished.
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

import stream.DecodingInputStream;

public class ZoeStreamFileEncoder implements Encoder {
    public final ArrayPool bytePool;

    public ZoeStreamFileEncoder(ArrayPool byteArrayPool) {
        bytePool = byteArrayPool;
    }

    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream)data;
        // The wrapping stream transforms the bytes before they reach the file
        DecodingInputStream dis = new DecodingInputStream(inputStream);
        Log.i("ZOE_IMG_LOG","by ZOEStreamEncoder encrypt data");
        boolean success = false;
        // Pooled buffer of at least 64 KiB, returned to the pool in finally whether or not the
        // copy succeeds.
        byte[] buffer = bytePool.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // Reads go through the wrapper, so the file holds its output rather than the raw input
            // bytes; the original stream is left open.
            while((read = dis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Closing before setting success means a failed flush reports false; the close in
            // finally only matters when an exception left the stream open.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is logged only when that level is enabled for
            // this tag.
            if(Log.isLoggable("ZOEStreamEncoder", 3)) {
                Log.d("ZOEStreamEncoder", "Failed to encode data onto the OutputStream", e);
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
