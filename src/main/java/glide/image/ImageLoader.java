package glide.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.Options;

public class ImageLoader {

    public static RequestBuilder<Drawable> load(final Context context, final String url) {
        final boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        if (isDebug) {
            if (GlideInitializer.getInstance().glide == null || GlideInitializer.getInstance().registry == null) {
                throw new RuntimeException("please init in application first");
            }
        }

        // place init here in case for some application have no init in application
        final GlideInitializer glideDefaultGlideInitialize = GlideInitializer.getInstance();
        glideDefaultGlideInitialize.init(context.getApplicationContext());

        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        final Options options = builder.getOptions();
        if (options != null) {
            options.set(ImageOptions.zoeGlideOption, true);
            if (GlideInitializer.getInstance().streamLoader != null) options.set(ImageOptions.encoderOption, GlideInitializer.getInstance().streamLoader);
        }
        return builder;
    }
}
