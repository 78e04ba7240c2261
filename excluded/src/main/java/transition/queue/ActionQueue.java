package transition.queue;

import support.ActionHolder;
import support.ActionLookup;
import support.AnimParams;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Queue that runs actions one after another
 *
 */
public class ActionQueue {
    public Queue<QueuedAction> pending;
    public Handler             handler;

    /**
     *  Constructor
     * @param h handler the actions are posted to
     */
    public ActionQueue(Handler h) {
        pending = new LinkedList<>();
        handler = h;
    }

    /**
     * Add a task to the queue and run if queue is empty
     * @param action The task to add to the queue
     */
    public void enqueue(QueuedAction action) {
        boolean cancelDetach = (action.type == 3 && pending.peek() != null && pending.peek().type == 1);

        if (cancelDetach) {
            return;
        }

        boolean mainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if ((action.type == 4) && pending.isEmpty() && mainThread) {
            action.execute();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                pending.add(action);
                if (pending.size() == 1) {
                    dispatchNext();
                }
            }
        });
    }

    /**
     * Execute next task
     */
    public final void dispatchNext() {
        if (pending.isEmpty()) {
            return;
        }

        QueuedAction next = pending.peek();
        next.execute();

        if (next.type == 1) {
            ActionHolder holder = ActionLookup.find(next.fragment);
            long delay = 300L;
            if (holder != null) {
                AnimParams params = holder.getParams();
                if (params.animResId != Integer.MIN_VALUE) {
                    try {
                        Animation anim = AnimationUtils.loadAnimation(params.context, params.animResId);
                        delay = anim.getDuration();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (params.transition != null && params.transition.animation != null) {
                    delay = params.transition.animation.getDuration();
                }
            }
            next.delay = delay;
        }

        handler.postDelayed(new QueueAdvancer(this), next.delay);
    }
}
