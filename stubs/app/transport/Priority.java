// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// datatransport's Priority of an event.
package app.transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
