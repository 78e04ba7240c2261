package app.imageload;

import t3.u_2;

public interface ResourceEncoder<T> extends DataFetcher<u_2<T>> {
    EncodeStrategy getEncodeStrategy(Options options);
}
