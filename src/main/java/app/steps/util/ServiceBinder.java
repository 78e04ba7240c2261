package app.steps.util;

import android.os.Binder;

/** Binder a local service returns from onBind, giving the bound side the service itself. */
public class ServiceBinder<T> extends Binder {
    /**
     * Holds a strong reference to the service for as long as the binder lives.
     */
    public final T service;

    public ServiceBinder(T service) {
        this.service = service;
    }

    public T getService() {
        return service;
    }
}
