package glide.image;

import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.encoder.StreamFileEncoder;
import app.encoder.ZoeStreamFileEncoder;

import drawable.DrawableTranscoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;


import java.io.InputStream;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option;

import com.bumptech.glide.load.model.StreamEncoder;

import decoder.TranscoderFactory;

public class GlideInitializer {

    public static GlideInitializer instance;
    public Registry registry;
    public Resources resources;
    public Glide glide;
    public StreamBitmapDecoder downsampler;
    public StreamGifDecoder imageDecoder;
    public Encoder<InputStream> streamLoader;

    public static synchronized GlideInitializer getInstance() {
        if (instance == null) {
            instance = new GlideInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        if (context == null) return;
        if (glide != null && registry != null) return;

        glide = Glide.get(context);
        registry = glide.getRegistry();
        resources = context.getResources();

        Registry imageRegistry = this.registry;
        imageRegistry.append(InputStream.class, Drawable.class, new DrawableTranscoder(1));
        imageRegistry.append(InputStream.class, GifDrawable.class, new TranscoderFactory());
        StreamFileEncoder streamEncoder = new StreamFileEncoder(glide.getArrayPool());
        imageRegistry.prepend(InputStream.class, streamEncoder);
        if (downsampler == null) {
            Downsampler baseDownsampler = new Downsampler(registry.getImageHeaderParsers(), context.getResources().getDisplayMetrics(), glide.getBitmapPool(), glide.getArrayPool());
            downsampler = new StreamBitmapDecoder(baseDownsampler, glide.getArrayPool());
        }

        if (imageDecoder == null) {
            ByteBufferGifDecoder gifDecoderFactory = new ByteBufferGifDecoder(context, registry.getImageHeaderParsers(), glide.getBitmapPool(), glide.getArrayPool());
            imageDecoder = new StreamGifDecoder(registry.getImageHeaderParsers(), gifDecoderFactory, glide.getArrayPool());
        }
        streamLoader = new ZoeStreamFileEncoder(glide.getArrayPool());
        ImageOptions.encoderOption = Option.memory("com.dj.FLAG_OF_ENCODER_OPTION", new StreamEncoder(glide.getArrayPool()));
    }
}
