package app.dispatch;

import coach.leap.fitness.home.workout.training.R;

import app.database.CoachActivity;
import app.query.SqlQuery;
import app.session.SessionController;
import app.session.SessionListener;
import app.settings.widget.TipItem;
import app.util.ArgChecks;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.cytevex.widget.setting.view.ContainerView;

import java.util.List;

public final class SettingsActionTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public SettingsActionTask(Object org, Object param1, Object param2, int type) {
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
                TipItem dioAll = (TipItem) this.target;
                String data2 = (String) this.argument;
                GeneralSettingsActivity vgs = (GeneralSettingsActivity) this.extra;
                ArgChecks.checkParameterIsNotNull(dioAll, "$clearCacheDescriptor");
                ArgChecks.checkParameterIsNotNull(data2, "$it");
                ArgChecks.checkParameterIsNotNull(vgs, "this$0");
                try {
                    dioAll.rightText = data2;
                    ((ContainerView) vgs.findCachedView(R.id.mContainerView)).updateDescriptor(
                            R.id.me_general_clear_cache, dioAll);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                return;
            default:
                SessionListener dh = (SessionListener) this.target;
                Object channelId = this.argument;
                SessionController.Callback wrap2 = (SessionController.Callback) this.extra;
                dh.delivery.deliver(channelId, wrap2);
        }
    }
}
