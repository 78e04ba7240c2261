// Stands for a subscriber of Firebase components' event bus (Firebase, not served by the registry).
package events;

public interface TaskExecutorListener {
    void accept(TaskExecutor event);
}
