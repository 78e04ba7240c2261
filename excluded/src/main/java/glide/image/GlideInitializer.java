package glide.image;

import bitmap.ByteBufferBitmapDecoder;
import bitmap.Downsampler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.encoder.StreamFileEncoder;
import app.encoder.ZoeStreamFileEncoder;

import drawable.DrawableTranscoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import gif.GifDecoderFactory;
import gif.GifDrawable;
import gif.GifResourceDecoder;

import registry.DecoderRegistry;

import java.io.InputStream;

import load.DataFetcher;
import load.Option;

import encoding.ResourceEncoderFactory;

import decoder.TranscoderFactory;

public class GlideInitializer {

    public static GlideInitializer instance;
    public Registry registry;
    public Resources resources;
    public Glide glide;
    public ByteBufferBitmapDecoder downsampler;
    public GifResourceDecoder imageDecoder;
    public DataFetcher<InputStream> streamLoader;

    public static synchronized GlideInitializer getInstance() {
        if (instance == null) {
            instance = new GlideInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        if (context == null) return;
        if (glide != null && registry != null) return;

        glide = Glide.b(context);
        registry = glide.q;
        resources = context.getResources();

        Registry imageRegistry = this.registry;
        imageRegistry.g(InputStream.class, Drawable.class, new DrawableTranscoder(1));
        imageRegistry.g(InputStream.class, GifDrawable.class, new TranscoderFactory());
        StreamFileEncoder streamEncoder = new StreamFileEncoder(glide.r);
        DecoderRegistry decoderRegistry = imageRegistry.b;
        synchronized (decoderRegistry) {
            decoderRegistry.entries.add(0, new DecoderRegistry.DecoderEntry(InputStream.class, streamEncoder));
        }
        if (downsampler == null) {
            Downsampler baseDownsampler = new Downsampler(registry.e(), context.getResources().getDisplayMetrics(), glide.n, glide.r);
            downsampler = new ByteBufferBitmapDecoder(baseDownsampler, glide.r);
        }

        if (imageDecoder == null) {
            GifDecoderFactory gifDecoderFactory = new GifDecoderFactory(context, registry.e(), glide.n, glide.r);
            imageDecoder = new GifResourceDecoder(registry.e(), gifDecoderFactory, glide.r);
        }
        streamLoader = new ZoeStreamFileEncoder(glide.r);
        ImageOptions.encoderOption = Option.create("com.dj.FLAG_OF_ENCODER_OPTION", new ResourceEncoderFactory(glide.r));
    }
}
