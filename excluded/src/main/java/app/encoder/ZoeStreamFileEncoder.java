package app.encoder;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import r3.d;
import r3.h;

import stream.DecodingInputStream;
import u3.b_2;

/**
 * Like the plain stream encoder, but every byte passes through DecodingInputStream first, and
 * options are never consulted.
 */
public class ZoeStreamFileEncoder implements d {
    public final b_2 bytePool;

    public ZoeStreamFileEncoder(b_2 byteArrayPool) {
        bytePool = byteArrayPool;
    }

    public boolean a(Object data, File file, h options) {
        InputStream inputStream = (InputStream)data;
        // The wrapping stream transforms the bytes before they reach the file
        DecodingInputStream dis = new DecodingInputStream(inputStream);
        Log.i("ZOE_IMG_LOG","by ZOEStreamEncoder encrypt data");
        boolean success = false;
        byte[] buffer = bytePool.e(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            while((read = dis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Close before setting success so an error raised while flushing returns false.
            outputStream.close();
            success = true;
        } catch (IOException e) {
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

            // Returned in finally so an IOException during the copy cannot leak the pooled buffer.
            bytePool.d(buffer);
        }

        return success;
    }
}
