// Stand-in for the servers the app downloads its media from, which can't be had here: Firebase Storage's
// download endpoint (the exercise videos), the voice clip host of mediaurl.MediaUrls and the music track
// host of app.media.AudioDownloader. It is okdownload's connection (OkDownload.Builder.connectionFactory),
// installed by the host (the start command and the tests), and answers from folders of the app on this
// machine: a Storage object from files/firebase_storage/ (the Firebase Storage stand-in's folder), a voice
// clip from files/voice_server/ and a music track from files/music_server/ (the path after the host's base
// url), with ranges as a server does; anything else is not found.
package mediaserver;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.media.AudioDownloader;
import core.AppContextHolder;
import mediaurl.MediaUrls;

public class MediaServer implements DownloadConnection.Factory {
    private static final String STORAGE = "https://firebasestorage.googleapis.com/v0/b/";

    @Override
    public DownloadConnection create(String url) {
        return new Connection(url);
    }

    /** The file of the app's folders that url names, or null where this server has none. */
    static File fileFor(String url) throws IOException {
        File files = AppContextHolder.get().getFilesDir();
        // The query is dropped, so a Storage url is answered with the file's bytes with or without
        // alt=media. Firebase Storage gives the object's metadata instead of its bytes when
        // alt=media is missing.
        String path = url.split("\\?", 2)[0];
        int o = path.indexOf("/o/", STORAGE.length() - 1);
        if (path.startsWith(STORAGE) && o >= 0) {
            // /v0/b/<bucket>/o/<object name, url-encoded>; the default bucket has an empty name
            String bucket = o < STORAGE.length() ? "" : path.substring(STORAGE.length(), o);
            File root = new File(files, "firebase_storage");
            return new File(bucket.isEmpty() ? root : new File(root, bucket), URLDecoder.decode(path.substring(o + 3), "UTF-8"));
        }
        if (path.startsWith(MediaUrls.BASE_URL)) {
            return new File(new File(files, "voice_server"), path.substring(MediaUrls.BASE_URL.length()));
        }
        if (path.startsWith(AudioDownloader.BASE_URL)) {
            return new File(new File(files, "music_server"), path.substring(AudioDownloader.BASE_URL.length()));
        }
        return null;
    }

    /** One request: headers in, then execute() answers it from the file. */
    static class Connection implements DownloadConnection, DownloadConnection.Connected {
        private final String url;
        private final Map<String, List<String>> request = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private final Map<String, List<String>> response = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private String method = "GET";
        private int code;
        private InputStream body = new ByteArrayInputStream(new byte[0]);

        Connection(String url) {
            this.url = url;
        }

        @Override
        public void addHeader(String name, String value) {
            List<String> values = request.get(name);
            if (values == null) request.put(name, values = new ArrayList<>());
            values.add(value);
        }

        @Override
        public boolean setRequestMethod(String method) {
            this.method = method;
            return true;
        }

        @Override
        public Map<String, List<String>> getRequestProperties() {
            return request;
        }

        @Override
        public String getRequestProperty(String name) {
            List<String> values = request.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public Connected execute() throws IOException {
            File file = fileFor(url);
            if (file == null || !file.isFile()) {
                code = 404;
                header("Content-Length", "0");
                return this;
            }
            long length = file.length();
            long from = 0;
            long to = length - 1;
            code = 200;
            String range = getRequestProperty("Range");
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring(6).split("-", -1);
                from = Long.parseLong(bounds[0].trim());
                if (bounds.length > 1 && !bounds[1].trim().isEmpty()) to = Math.min(to, Long.parseLong(bounds[1].trim()));
                if (from > to) {
                    code = 416;
                    header("Content-Range", "bytes */" + length);
                    return this;
                }
                code = 206;
                header("Content-Range", "bytes " + from + "-" + to + "/" + length);
            }
            header("Accept-Ranges", "bytes");
            header("Content-Length", String.valueOf(to - from + 1));
            if (!"HEAD".equals(method)) {
                byte[] bytes = new byte[(int) (to - from + 1)];
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    in.seek(from);
                    in.readFully(bytes);
                }
                body = new ByteArrayInputStream(bytes);
            }
            return this;
        }

        private void header(String name, String value) {
            response.put(name, Collections.singletonList(value));
        }

        @Override
        public void release() {
            try {
                body.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public int getResponseCode() {
            return code;
        }

        @Override
        public InputStream getInputStream() {
            return body;
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return response;
        }

        @Override
        public String getResponseHeaderField(String name) {
            List<String> values = response.get(name);
            return values == null ? null : values.get(0);
        }

        @Override
        public String getRedirectLocation() {
            return null;
        }
    }
}
