// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// datatransport's Transport: sends events of type T (this app uploads none).
package app.transport;

public interface Transport<T> {
    void send(T event);
}
