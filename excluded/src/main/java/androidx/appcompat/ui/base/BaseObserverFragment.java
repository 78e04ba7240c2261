package androidx.appcompat.ui.base;

import android.os.Bundle;

import androidx.appcompat.ui.base.event.EventManager;
import androidx.appcompat.ui.base.event.EventObserver;
import androidx.appcompat.ui.base.event.EventWeakObserver;

import l.e_2;
import l.f.a.a_2;
import l.f.b.j_2;

/**
 * Fragment that receives EventManager notifications while it lives between onCreate and onDestroy.
 */
public abstract class BaseObserverFragment extends BaseFragment implements EventObserver {
    /**
     * Lazily built wrapper; the same instance must be passed to register and unregister so the
     * manager can match them.
     */
    public final e_2 eventWeakObserverDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册接收通知
        EventManager.Companion.getInstance().register(getEventWeakObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 反注册接收通知
        EventManager.Companion.getInstance().unregister(getEventWeakObserver());
    }

    public final EventWeakObserver getEventWeakObserver() {
        return (EventWeakObserver) eventWeakObserverDelegate.getValue();
    }

    /**
     * Builds the wrapper around this fragment on first access of the delegate.
     */
    final class WeakObserverInitializer extends j_2<EventWeakObserver>
            implements a_2<EventWeakObserver> {

        @Override // l.f.a.a_2
        public final EventWeakObserver invoke() {
            return new EventWeakObserver(BaseObserverFragment.this);
        }

        WeakObserverInitializer() {
            super(0);
        }
    }

    public BaseObserverFragment() {
        super();

        // The delegate is created here, but the wrapper itself is only made when
        // getEventWeakObserver is first called.
        eventWeakObserverDelegate = e.t.g.a.a_2.a(new BaseObserverFragment.WeakObserverInitializer());
    }
}
