/*
 * Wraps frames from a GifDecoder source as pooled bitmap resources: handles accepts every source,
 * and decode casts the source, pulls its next frame and ignores width, height and options.
 */
package app.gif;

import bitmap.BitmapResource;

import engine.Resource;

import gifdecoder.GifDecoder;

import app.imageload.Decoder;
import app.imageload.Options;

import pool.BitmapPool;

public final class FrameBitmapDecoder implements Decoder {
    public final BitmapPool bitmapPool;

    public FrameBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object source, Options options) {
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return BitmapResource.obtain(((GifDecoder) source).getNextFrame(), this.bitmapPool);
    }
}
