// Stands for an event of Firebase components' event bus (Firebase, not served by the registry):
// what UiActionRunnable type 4 hands to each subscriber.
package events;

public class TaskExecutor {
    public final Object payload;

    public TaskExecutor(Object payload) {
        this.payload = payload;
    }
}
