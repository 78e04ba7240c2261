// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// Firebase components' Provider, which yields a component on request.
package app.inject;

public interface Provider<T> {
    T get();
}
