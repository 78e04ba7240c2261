package glide.image;

import java.io.InputStream;

import load.DataFetcher;
import load.Option;

public class ImageOptions {

    public static final Option<Boolean> zoeGlideOption = Option.create("com.google.android.decode.image.ZOE.Glide", false);

    public static Option<DataFetcher<InputStream>> encoderOption;

}
