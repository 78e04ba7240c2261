package app.workout.framework.base.feature.me

import app.settings.widget.OneButtonItem
import app.settings.widget.OneButtonSettingView
import com.cytevex.widget.setting.view.GroupSettings
import com.zaldadex.workout.framework.feature.me.MeFragment
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

/** Row views of the Me tab's premium group: the one-button "go premium" row. */
class PremiumGroupAction(private val fragment: MeFragment) : GroupSettings.RowViewFactory {
    /**
     * Null for any descriptor but OneButtonItem; the row view is built on the fragment's activity.
     */
    override fun create(descriptor: BaseRowItem): BaseRowView<BaseRowItem>? =
        if (descriptor is OneButtonItem) OneButtonSettingView(fragment.mActivity) else null
}
