package glide.image;

import java.io.InputStream;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.data.DataFetcher;

public class ImageOptions {

    public static final Option<Boolean> zoeGlideOption = Option.memory("com.google.android.decode.image.ZOE.Glide", false);

    public static Option<Encoder<InputStream>> encoderOption;

    /** An encoder that writes a downloaded image stream to the cache instead of the plain copy; none by default. */
    public static final Option<Encoder<InputStream>> STREAM_ENCODER = Option.memory("glide.image.ImageOptions.STREAM_ENCODER");

}
