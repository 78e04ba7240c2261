package app.workout.framework.base.feature.me

import com.zaldadex.workout.framework.feature.me.MeFragment

/** Builds the Me tab's row handler on first use through the fragment's createSettingHelper. */
class SettingHelperInitializer(private val fragment: MeFragment) : () -> MeSettingHelper {
    /**
     * Runs once, on first use; the fragment decides which helper it gets.
     */
    override fun invoke(): MeSettingHelper = fragment.createSettingHelper()
}
