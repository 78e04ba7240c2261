/*
 * Lists saved training plans, with each row showing the plan name and its exercise count followed
 * by a singular or plural label. The more icon on each row gets an EditPopupClickListener that
 * holds this adapter, the plan and the row holder.
 */
package com.zaldadex.workout.mytraining.adapter

import android.content.Context
import android.widget.ImageView
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cylalor.workouthelper.vo.MyTrainingPlan
import app.mytraining.EditPopupClickListener
import java.util.Locale

class MyTrainingAdapter constructor() :
    BaseQuickAdapter<MyTrainingPlan, BaseViewHolder>(R.layout.item_my_training) {

    /** The list's context, for the row's popup and dialogs (mContext is protected). */
    val context: Context get() = mContext

    override fun convert(helper: BaseViewHolder, item: MyTrainingPlan?) {
        item?.let {
            helper.setText(R.id.training_name_tv, it.name)
            // Only counts above 1 take the plural string, so 0 and 1 use the singular. For
            // example, a count of 3 gives "3 " followed by the plural label, lowercased in the
            // default locale.
            val exercise = if (it.exerciseCount > 1) {
                mContext.resources.getString(R.string.cp_rp_exercises).lowercase(Locale.getDefault())
            } else {
                mContext.resources.getString(R.string.cp_rp_exercise).lowercase(Locale.getDefault())
            }
            helper.setText(R.id.training_num_tv, "${it.exerciseCount} $exercise")
            val moreImage = helper.getView<ImageView>(R.id.training_more_iv)
            // A new listener is set on every bind, replacing the one from the plan this row showed
            // before.
            moreImage.setOnClickListener(EditPopupClickListener(this, it, helper))
        }
    }

}
