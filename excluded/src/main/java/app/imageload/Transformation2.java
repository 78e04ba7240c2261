package app.imageload;

import android.content.Context;

import t3.u_2;

public interface Transformation2<T> extends Key {
    u_2<T> transform(Context context, u_2<T> resource, int width, int height);
}
