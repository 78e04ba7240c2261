package app.callback;

/**
 * The result handed to {@link Callbacks.Callback#onResult}: the value a job produced.
 */
public final class Response<T> {
    /**
     * The value exactly as the job passed it; null is kept, nothing checks it.
     */
    public final T value;

    public Response(T value) {
        this.value = value;
    }
}
