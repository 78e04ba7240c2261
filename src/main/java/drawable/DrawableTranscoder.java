package drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.io.IOException;
import java.io.InputStream;

import glide.image.GlideInitializer;
import glide.image.ImageOptions;
import stream.DecodingInputStream;

/**
 * Decodes the app's ZOE image streams (requests that carry ImageOptions.zoeGlideOption) into
 * drawables: the stream is decoded on the fly and read by GlideInitializer's bitmap decoder.
 * kind 1 is a still image.
 */
public class DrawableTranscoder implements ResourceDecoder<InputStream, Drawable> {
    public final int kind;

    public DrawableTranscoder(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        // Only kind 1 with the option set and a downsampler ready; otherwise Glide tries its other
        // decoders.
        return kind == 1 && Boolean.TRUE.equals(options.get(ImageOptions.zoeGlideOption))
                && GlideInitializer.getInstance().downsampler != null;
    }

    @Override
    public Resource<Drawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        GlideInitializer initializer = GlideInitializer.getInstance();
        // The stream is decoded while the downsampler reads it, so the raw bytes never reach it.
        Resource<Bitmap> bitmap = initializer.downsampler.decode(new DecodingInputStream(source), width, height, options);
        // The bitmap is wrapped lazily; the double cast only widens the generic type.
        return (Resource<Drawable>) (Resource<?>) LazyBitmapDrawableResource.obtain(initializer.resources, bitmap);
    }
}
