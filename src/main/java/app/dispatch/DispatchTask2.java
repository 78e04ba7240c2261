package app.dispatch;

import android.database.SQLException;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import app.component.LazySet;
import app.database.CoachActivity;
import app.executor.DelegatingFuture;
import app.executor.PriorityThreadFactory;
import kotlin.jvm.functions.Function0;
import app.guide.RestFragment;
import app.inject.Provider;
import kotlin.Unit;
import app.logging.Logging;
import app.model.ReportPayload;
import app.report.ReportQueue;
import app.session.SessionListener;
import app.tracking.ReferenceTracker;
import app.transport.Priority;
import app.transport.Transport;
import app.transport.runtime.TransportContext;
import app.transport.runtime.TransportImpl;
import app.transport.runtime.TransportRuntime;
import puddingview.PuddingConfig;
import app.util3.ArgChecks;

public final class DispatchTask2 implements Runnable {

    public final int mode;
    public final Object target;
    public final Object argument;

    public DispatchTask2(Object org, Object param, int type) {
        this.mode = type;
        this.target = org;
        this.argument = param;
    }

    @Override
    public final void run(){
        switch (this.mode) {
            case 0:
                DelegateCallback callback = (DelegateCallback) this.target;
                String obj = (String) this.argument;
                CoachActivity ai = callback.delegate;
                List<Object> alDoFeed = new ArrayList<>(0);
                ai.onQuery(obj, alDoFeed);
                return;
            case 1:
                RestFragment fragment =(RestFragment) this.target;
                ProgressBar progressBar = (ProgressBar) this.argument;
                int i = RestFragment.STATE_IDLE;

                ArgChecks.checkParameterIsNotNull(fragment,
                        com.google.gson.internal.g_2.c("", ""));
                try {
                    if (fragment.getContext() == null) {
                        return;
                    }
                    if (fragment.getView() == null) {
                        return;
                    }
                    progressBar.setMax(fragment.session.actions.size() * 100);
                    progressBar.setProgress(fragment.session.currentIndex * 100);
                    progressBar.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                return;
            case 2:
                LazySet q = (LazySet) this.target;
                Provider provider = (Provider) this.argument;
                synchronized(q) {
                    if (q.values == null) {
                        q.pending.add(provider);
                    } else {
                        q.values.add(provider.get());
                    }
                }
            return;
            case 3:
                PriorityThreadFactory factory = (PriorityThreadFactory) this.target;
                Runnable task = (Runnable) this.argument;
                Process.setThreadPriority(factory.threadPriority);
                if (factory.threadPolicy != null) {
                    StrictMode.setThreadPolicy(factory.threadPolicy);
                }

                task.run();
                return;
            case 4:
            Runnable runnable = (Runnable) this.target;
            DelegatingFuture.Completer completer = (DelegatingFuture.Completer) this.argument;

                try {
                    runnable.run();
                    ((DelegatingFuture.FutureCompleter) completer).set(null);
                } catch (Exception e) {
                    ((DelegatingFuture.FutureCompleter) completer).setException(e);
                }
                return;
            case 5:
                ReportQueue reportQueue = (ReportQueue) this.target;
                CountDownLatch countDownLatch1 = (CountDownLatch) this.argument;

                Objects.requireNonNull(reportQueue);
                try {
                    Transport<ReportPayload> transport = reportQueue.transport;
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof TransportImpl) {
                        TransportContext context = ((TransportImpl) transport).transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.upload(context, 1);
                    } else {
                        Logging.warn("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", transport);
                    }
                } catch (SQLException e) {
                }
                countDownLatch1.countDown();
                return;
            case 6:
                SessionListener dh = (SessionListener) this.target;
                Object type = this.argument;

                Objects.requireNonNull(dh);
                Objects.requireNonNull(type, "null reference");
                synchronized (dh.controller.lock) {
                    dh.active.remove(type);
                    dh.pending.remove(type);
                    ReferenceTracker.INSTANCE.release(type);
                }
                return;
            default:
                PuddingConfig pk = (PuddingConfig) this.target;
                WindowManager windowManager = (WindowManager) this.argument;
                String v = PuddingConfig.TAG;
                ArgChecks.checkParameterIsNotNull(pk,
                        com.google.gson.internal.g_2.c("", ""));
                ArgChecks.checkParameterIsNotNull(windowManager,
                        com.google.gson.internal.g_2.c("", ""));
                if (pk.isAttachedToWindow()) {
                    Function0<Unit> onDetach = pk.getOnDetach();
                    if (onDetach != null) onDetach.invoke();
                    windowManager.removeViewImmediate(pk);
                }

        }
    }
}
