/*
 * A Glide module that changes no builder options and registers UrlStreamLoaderFactory as the
 * loader for GlideUrl models that produce an InputStream, so Glide's URL loads go through that
 * factory.
 */
package com.zj.lib.zoe.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.zj.lib.zoe.loader.UrlStreamLoaderFactory;

import java.io.InputStream;

public class ZoeGlideModule implements GlideModule {
    public ZoeGlideModule() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        // NO-OP
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(GlideUrl.class, InputStream.class, new UrlStreamLoaderFactory());
    }
}
