package app.dispatch;

import coach.leap.fitness.home.workout.training.R;

import app.database.CoachActivity;
import app.event.EventData;
import app.event.EventHub;
import app.executor.DelegatingExecutor;
import app.executor.DelegatingFuture;
import app.observer.EventListener;
import app.query.SqlQuery;
import app.session.SessionController;
import app.session.SessionListener;
import app.settings.widget.TipItem;
import app.ui.ToastHelper;
import app.util.ArgChecks;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.cytevex.widget.setting.view.ContainerView;

import java.util.List;

public final class SettingsDispatchTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public SettingsDispatchTask(Object org, Object param1, Object param2, int type) {
        this.mode = type;
        this.target = org;
        this.argument = param1;
        this.extra = param2;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0:
                DelegateCallback callback = (DelegateCallback) this.target;
                SqlQuery setting = (SqlQuery) this.argument;
                ListCallback alSettingsFour = (ListCallback) this.extra;
                CoachActivity ai = callback.delegate;
                String obj = setting.getSql();
                List<Object> alDoFeed = alSettingsFour.items;
                ai.onQuery(obj, alDoFeed);
                return;
            case 1:
                DelegateCallback dioDelegate = (DelegateCallback) this.target;
                String strListenerMusicArtist = (String) this.argument;
                List<Object> alBaseItem = (List<Object>) this.extra;
                dioDelegate.delegate.onQuery(strListenerMusicArtist, alBaseItem);
                return;
            case 2:
                TipItem dioAll = (TipItem) this.target;
                String data2 = (String) this.argument;
                GeneralSettingsActivity vgs = (GeneralSettingsActivity) this.extra;
                ArgChecks.checkParameterIsNotNull(dioAll, "$clearCacheDescriptor");
                ArgChecks.checkParameterIsNotNull(data2, "$it");
                ArgChecks.checkParameterIsNotNull(vgs, "this$0");
                try {
                    dioAll.rightText = data2;
                    ((ContainerView) vgs.findCachedView(R.id.mContainerView)).updateDescriptor(R.id.me_general_clear_cache, dioAll);
                    ToastHelper.INSTANCE.show(vgs, R.string.successfully_cleared);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                return;
            case 3:
                DelegatingExecutor q = (DelegatingExecutor) this.target;
                Runnable task = (Runnable) this.argument;
                DelegatingFuture.Completer completer = (DelegatingFuture.Completer) this.extra;
                q.executor.execute(new DispatchTask2(task, completer, 4));
                return;
            case 4:
            EventListener f2 = (EventListener) this.target;
            String str1 = (String) this.argument;
            EventData list1 = (EventData) this.extra;
            int size = EventHub.version;
            f2.onEvent(str1, list1);
            return;

            default:
                SessionListener dh = (SessionListener) this.target;
                Object channelId = this.argument;
                SessionController.Callback wrap2 = (SessionController.Callback) this.extra;
                dh.delivery.deliver(channelId, wrap2);

        }
    }
}
