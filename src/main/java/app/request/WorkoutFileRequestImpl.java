package app.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the url into the file over HTTP GET on the calling thread, writing to "<file>.tmp" first so a
 * broken download never leaves a partial file under the real name.
 */
public class WorkoutFileRequestImpl extends WorkoutFileRequest {

    @Override
    public void run() {
        // The temporary file sits beside the target, so the final rename stays within the same
        // directory.
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        HttpURLConnection http = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            http = (HttpURLConnection) new URL(url).openConnection();
            // Limits of 10 s on connecting and on each read make a stalled server end in o rather
            // than block this thread.
            http.setConnectTimeout(10000);
            http.setReadTimeout(10000);
            http.setRequestMethod("GET");
            int status = http.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + status);
            }
            // This is -1 when the server sends no length, so p may then get a total of -1.
            long total = http.getContentLength();
            long received = 0;
            try (InputStream in = http.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    received += read;
                    if (callback != null) {
                        callback.p(received, total);
                    }
                }
            }
            // An existing target is deleted first because renameTo need not replace it. Either
            // failure goes to the catch, which removes the temporary file.
            if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                throw new IOException("cannot move the download to " + file);
            }
            if (callback != null) {
                callback.n(file);
            }
        } catch (Throwable e) {
            // Any Throwable, including a bad url or a non-200 status, ends here: the partial file
            // is removed, then o is told.
            tmp.delete();
            if (callback != null) {
                callback.o(e);
            }
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
    }
}
