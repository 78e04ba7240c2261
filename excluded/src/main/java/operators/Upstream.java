package operators;

import reactive.Producer;
import reactive.Source;

public abstract class Upstream<T, U> extends Producer<U> {

    public final Source<T> upstream;

    public Upstream(Source<T> source) {
        this.upstream = source;
    }

}
