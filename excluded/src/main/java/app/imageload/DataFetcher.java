package app.imageload;

import java.io.File;

public interface DataFetcher<T> {
    boolean encode(T t, File file, Options options);
}
