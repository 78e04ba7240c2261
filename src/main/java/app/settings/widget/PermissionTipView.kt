/*
 * Settings row for the permission tip, shown or hidden from its PermissionTipItem; the whole row
 * is clickable through ClickDispatcher3.
 */
package app.settings.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import app.listener2.ClickDispatcher3
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

class PermissionTipView(context: Context) : BaseRowView<BaseRowItem>(context){
    companion object {
        const val DEFAULT_STYLE = 0
    }

    override fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_fit_permission_tip_setting, this)
        setSelectableBackground()
        gravity = Gravity.CENTER_VERTICAL
        setOnClickListener(ClickDispatcher3(this, 28))
    }

    override fun bindDescriptor(rowItem: BaseRowItem?) {
        // A non-null item of another BaseRowItem type fails this cast with ClassCastException.
        val tipItem = rowItem as PermissionTipItem?
        this.descriptor = tipItem
        // Visible only for a non-null item whose visible flag is true; a null item hides the row.
        this.visibility = if (tipItem?.visible == true) VISIBLE else GONE
    }

}
