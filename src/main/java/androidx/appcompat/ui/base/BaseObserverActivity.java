/*
 * Keeps an activity subscribed to the app event bus for its lifetime. One observer built around
 * the activity is created lazily, registered in onCreate and unregistered in onDestroy.
 */
package androidx.appcompat.ui.base;

import android.os.Bundle;

import androidx.appcompat.ui.base.event.EventObserver;
import androidx.appcompat.ui.base.event.EventWeakObserver;

import eventbus.EventBus;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class BaseObserverActivity extends BaseActivity implements EventObserver {
    /**
     * Lazy hands out a single instance, so the object unsubscribed in onDestroy is the same one
     * subscribed in onCreate and the bus can match it.
     */
    public final Lazy<EventWeakObserver> eventWeakObserverDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册接收通知
        EventBus.getInstance().subscribe(getEventWeakObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 反注册接收通知
        EventBus.getInstance().unsubscribe(getEventWeakObserver());
    }

    public final EventWeakObserver getEventWeakObserver() {
        return eventWeakObserverDelegate.getValue();
    }

    /**
     * The arity 0 passed to Lambda matches invoke taking no arguments. As an inner class it can
     * reach the outer activity to build the observer on first use.
     */
    final class WeakObserverInitializer extends Lambda<EventWeakObserver>
            implements Function0<EventWeakObserver> {

        @Override
        public final EventWeakObserver invoke() {
            return new EventWeakObserver(BaseObserverActivity.this);
        }

        WeakObserverInitializer() {
            super(0);
        }
    }

    public BaseObserverActivity() {
        super();

        eventWeakObserverDelegate = LazyKt.lazy(new BaseObserverActivity.WeakObserverInitializer());
    }
}
