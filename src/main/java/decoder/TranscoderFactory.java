package decoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.IOException;
import java.io.InputStream;

import glide.image.GlideInitializer;
import glide.image.ImageOptions;
import stream.DecodingInputStream;

/**
 * Decodes the app's ZOE animated images (requests that carry ImageOptions.zoeGlideOption): the
 * stream is decoded on the fly and read by GlideInitializer's gif decoder.
 */
public class TranscoderFactory implements ResourceDecoder<InputStream, GifDrawable> {

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // Only requests with the option set to true qualify; a missing option or gif decoder
        // declines, letting Glide's other decoders try.
        return Boolean.TRUE.equals(options.get(ImageOptions.zoeGlideOption))
                && GlideInitializer.getInstance().imageDecoder != null
                && GlideInitializer.getInstance().imageDecoder.handles(source, options);
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        // The gif decoder reads the stream through DecodingInputStream, not the raw bytes.
        return GlideInitializer.getInstance().imageDecoder.decode(new DecodingInputStream(source), width, height, options);
    }
}
