package glide.image;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.data.DataFetcher;

public class ImageOptions {

    public static final Option<Boolean> zoeGlideOption = Option.memory("com.google.android.decode.image.ZOE.Glide", false);

    public static Option<DataFetcher<InputStream>> encoderOption;

}
