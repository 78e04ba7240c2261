package app.workout.framework.base.feature.me

import app.ui.AccountRowView
import app.ui.SyncViewModel
import com.cytevex.widget.setting.view.GroupSettings
import com.zaldadex.workout.framework.feature.me.MeFragment
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

/** Row views of the Me tab's account group: the account row for its sync descriptor. */
class AccountGroupAction(private val fragment: MeFragment) : GroupSettings.RowViewFactory {
    /**
     * Null for every descriptor but SyncViewModel; the account row is built on the fragment's
     * activity.
     */
    override fun create(descriptor: BaseRowItem): BaseRowView<BaseRowItem>? =
        if (descriptor is SyncViewModel) AccountRowView(fragment.mActivity) else null
}
