package transition.queue;

public class QueueAdvancer implements Runnable {
    public final ActionQueue queue;

    public QueueAdvancer(ActionQueue q) {
        queue = q;
    }

    @Override
    public void run() {
        queue.pending.poll();
        queue.dispatchNext();
    }
}
