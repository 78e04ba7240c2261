/*
 * Lets the user pick a fitness level during onboarding and stores it in AppSp.guideLevel.
 * onViewCreated reads the stored level into selectedLevel, marks it in the LevelChooseView, shows
 * the matching emoji and tip, and tightens spacing on narrow screens. initData attaches a
 * ValueChangeListener bound to this fragment, sets style 1 and starts loading. onSaveClicked
 * writes selectedLevel back, so the stored value changes only when saving.
 */
package app.guide

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import app.splash.ScreenSizes
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.view.LevelChooseView
import guide.GuideFinishListener

class LevelGuideFragment : BaseGuideFragment(), GuideFinishListener {
    /**
     * The chosen level, which updateLevelIcon handles for 0..5. It starts at 1 but is replaced by
     * the stored level once the view is created.
     */
    var selectedLevel = 1

    override fun onViewCreated(bundle: Bundle?) {
        // Flags the view as created before the stored level is read and shown.
        created = true
        selectedLevel = AppSp.guideLevel
        requireView().findViewById<LevelChooseView>(R.id.level_select_view)
            .setSelectedPosition(selectedLevel)
        updateLevelIcon()
        // Tighter spacing on small screens
        if (ScreenSizes.isSmallWidth) {
            // On narrow screens the subtitle may wrap to three lines, and the title margin,
            // subtitle margin and chooser height shrink to fixed dimensions.
            requireView().findViewById<AppCompatTextView>(R.id.subtitleTv).maxLines = 3
            requireView().findViewById<TextView>(R.id.tv_title).updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = resources.getDimensionPixelSize(
                R.dimen.dp_6
            ) }
            requireView().findViewById<AppCompatTextView>(R.id.subtitleTv).updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = resources.getDimensionPixelSize(
                R.dimen.dp_8
            ) }
            requireView().findViewById<LevelChooseView>(R.id.level_select_view).updateLayoutParams { height = resources.getDimensionPixelSize(
                R.dimen.dp_160
            ) }
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.layout_guide_fitness_level
    }


    /**
     * Always returns true after saving the level; if the level was never changed, the value read
     * in onViewCreated is written back.
     */
    override fun onSaveClicked(): Boolean {
        AppSp.guideLevel = selectedLevel
        return true
    }

    override fun initData() {
        // Marks the fragment as loading before the listener is attached and startLoading runs.
        loading = true
        requireView().findViewById<LevelChooseView>(R.id.level_select_view)
            .setListener(ValueChangeListener(this))
        requireView().findViewById<LevelChooseView>(R.id.level_select_view).setStyle(1)
        startLoading()
    }

    /**
     * Picks an emoji and a tip string for the current level. For example, level 2 shows the fire
     * emoji with choose_level_3, and a level outside 0..5 leaves both views unchanged.
     */
    fun updateLevelIcon() {
        when (selectedLevel) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.iv_img)
                    .setImageResource(R.drawable.emoji_facestraight)
                requireView().findViewById<AppCompatTextView>(R.id.tv_tip).text =
                    getString(R.string.choose_level_1)
            }

            1 -> {
                requireView().findViewById<ImageView>(R.id.iv_img)
                    .setImageResource(R.drawable.emoji_eggchicken)
                requireView().findViewById<AppCompatTextView>(R.id.tv_tip).text =
                    getString(R.string.choose_level_2)
            }

            2 -> {
                requireView().findViewById<ImageView>(R.id.iv_img)
                    .setImageResource(R.drawable.emoji_fire)
                requireView().findViewById<AppCompatTextView>(R.id.tv_tip).text =
                    getString(R.string.choose_level_3)
            }

            3 -> {
                requireView().findViewById<ImageView>(R.id.iv_img)
                    .setImageResource(R.drawable.emoji_arm)
                requireView().findViewById<AppCompatTextView>(R.id.tv_tip).text =
                    getString(R.string.choose_level_4)
            }

            4 -> {
                requireView().findViewById<ImageView>(R.id.iv_img)
                    .setImageResource(R.drawable.emoji_sunglass)
                requireView().findViewById<AppCompatTextView>(R.id.tv_tip).text =
                    getString(R.string.choose_level_5)
            }

            5 -> {
                requireView().findViewById<ImageView>(R.id.iv_img)
                    .setImageResource(R.drawable.emoji_medal)
                requireView().findViewById<AppCompatTextView>(R.id.tv_tip).text =
                    getString(R.string.choose_level_6)
            }
        }
    }

    /**
     * Completion callback from GuideFinishListener, which does nothing on this screen.
     */
    override fun onFinish() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
