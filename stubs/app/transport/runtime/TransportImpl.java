// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// datatransport's TransportImpl: a transport of one context; events are dropped (no backend here).
package app.transport.runtime;

import app.transport.Transport;

public class TransportImpl<T> implements Transport<T> {
    public final TransportContext transportContext;

    public TransportImpl(TransportContext transportContext) {
        this.transportContext = transportContext;
    }

    @Override
    public void send(T event) {
    }
}
