package transition.queue;

import androidx.fragment.app.k_2;

/**
 * Generic task with shared fields
 *
 */
public abstract class QueuedAction {
    /**
     * Holder object
     */
    public k_2 fragment;
    /**
     * Action type
     */
    public int         type  = 0;
    /**
     * Time to wait before the next action runs
     */
    public long        delay = 0L;

    public QueuedAction() {
    }

    public QueuedAction(int t) {
        type = t;
    }

    public QueuedAction(int t, k_2 f) {
        type = t;
        fragment = f;
    }

    public abstract void execute();
}
