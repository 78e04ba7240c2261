/*
 * A Glide stream loader for String models that name either a bundled asset or a file path. Each
 * request gets a FileFetcher that opens the source through openStream, wraps it in a
 * DecodeInputStream, keeps it for cleanup and reports the model string as its cache id. The loader
 * holds its context weakly, so a fetcher may receive a null context once that context is
 * collected.
 */
package com.zj.lib.zoe.image;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.zj.lib.zoe.DecodeInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageDecodeFileLoader implements StreamModelLoader<String> {

    public WeakReference<Context> contextRef;

    public ImageDecodeFileLoader(Context context){
        contextRef = new WeakReference<>(context);
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new FileFetcher(contextRef==null?null:contextRef.get(), model);
    }

    public class FileFetcher implements DataFetcher<InputStream> {

        public final String model;
        public Context context;
        public InputStream stream;
        /**
         * Volatile because cancel can arrive on a different thread from loadData; the flag is
         * checked only before the stream is opened.
         */
        public volatile boolean cancelled;

        public FileFetcher(Context context, String model){
            this.model = model;
            this.context = context;
        }

        @Override
        public InputStream loadData(Priority priority) throws IOException {
            if(cancelled){
                return null;
            }
            return stream = new DecodeInputStream(openStream(context, model));
        }

        @Override
        public void cleanup() {
            // Close errors are ignored, and stream and context are cleared in every case, so the
            // fetcher holds nothing afterwards.
            try {
                if(stream != null){
                    stream.close();
                }
            } catch (IOException ignored) {

            }finally {
                stream = null;
            }
            context = null;
        }

        @Override
        public String getId() {
            return model;
        }

        @Override
        public void cancel() {
            cancelled = true;
            context = null;
        }
    }

    public final InputStream openStream(Context context, String model) throws IOException {
        // A model that contains the asset prefix is opened from the AssetManager using the text
        // after that prefix, so the prefix followed by img/a.png opens img/a.png. Any other model,
        // including a null or empty one, goes to FileInputStream as a path.
        boolean isAssets = TextUtils.isEmpty(model)?false:model.contains("file:///android_asset/");
        if(isAssets){
            InputStream is = context.getAssets().open(model.substring(model.indexOf("file:///android_asset/") + "file:///android_asset/".length()));
            return is;
        }
        return new FileInputStream(model);
    }

}
