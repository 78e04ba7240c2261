/*
 * Declares two keyed options: decode format, defaulting to PREFER_ARGB_8888, and the
 * animation-disable flag, defaulting to false.
 */
package app.gif;

import load.DecodeFormat;
import app.imageload.Option;

public final class GlideOptions {
    public static final Option<DecodeFormat> DECODE_FORMAT = Option.of("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.PREFER_ARGB_8888);
    public static final Option<Boolean> DISABLE_ANIMATION =  Option.of("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
