package app.imageload;

import java.io.IOException;

import t3.u_2;

public interface Decoder<T, Z> {
    u_2<Z> decode(T t, int width, int height, Options options) throws IOException;


    boolean handles(T t, Options options) throws IOException;
}
