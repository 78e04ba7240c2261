package coach.leap.fitness.home.workout.training.ui.fragment

import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.content.res.ResourcesCompat
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity
import com.zaldadex.workout.framework.feature.me.MeFragment
import com.cytevex.widget.setting.view.GroupDescriptor
import com.cytevex.widget.setting.view.IconRowDescriptor
import com.cytevex.widget.setting.view.SwitchRowDescriptor
import com.cytevex.widget.setting.view.TextRowDescriptor
import common.utils.DpUtils
import fitsync.utils.GoogleFitUtils
import leapapp.helper.AppSettingHandler
import org.jetbrains.anko.startActivity
import workoutlib.account.AccountInfo
import workoutlib.framework.event.AccountStatus
import workoutlib.framework.iap.IapConfig
import workoutlib.framework.me.AccountGroupListener
import workoutlib.framework.me.AccountObserver
import workoutlib.framework.me.AccountRowDescriptor
import workoutlib.framework.me.IapGroupListener
import workoutlib.framework.me.IapRowClickListener
import workoutlib.framework.me.SettingItemHandler
import workoutlib.framework.setting.IapRowDescriptor
import workoutlib.water.ui.FontManager

/**
 * The settings screen is built from the groups added in initView, and version-row taps can open a
 * debug screen.
 */
class SettingFragment : MeFragment() {

    private var tapCount = 0
    private var lastTapTime = 0L

    private val scrollView: ScrollView by DpUtils.bindView(this, R.id.scrollView)

    override fun onSettingItemClick(id: Int) {
        if (!isAdded) return
        settingHelper.onItemClick(id, mActivity)
        // Row actions go through settingHelper first, so the version row keeps its normal click
        // handling alongside the tap counting.
        if (id == R.id.me_version) {
            // five quick taps on the version row show the debug label and may open the debug lab
            val currentTimeMillis = System.currentTimeMillis()
            // Only a tap under 500 ms after the previous version tap adds to the count.
            if (currentTimeMillis - lastTapTime < 500) {
                tapCount++
                if (tapCount == 5) {
                    // The version row is looked up by its id tag and cast, so it must stay a
                    // TextRowDescriptor for this to work.
                    val row = eventHelper.findViewByTag(R.id.me_version) as TextRowDescriptor
                    row.text = ("Version " + DpUtils.getVersionName(mActivity, null, 1)) + ' ' + mActivity.getString(R.string.debug_version)
                    eventHelper.updateRow(R.id.me_version, row)
                    // The debug screen also depends on a boolean resource, so builds where it is
                    // false only show the label.
                    if (mActivity.resources.getBoolean(R.bool.enable_debug_lab)) {
                        activity!!.startActivity<DebugActivity>()
                    }
                    // The count restarts after the fifth tap, so another five quick taps are
                    // needed to trigger this again.
                    tapCount = 0
                }
            }
            // Every version tap is timestamped, so the 500 ms gap is always measured from the tap
            // just before.
            lastTapTime = currentTimeMillis
        }
    }

    /**
     * Groups appear on screen in the order they are added here.
     */
    override fun initView() {
        groups.add(GroupDescriptor().apply {
            groupListener = AccountGroupListener(this@SettingFragment)
            showDivider = false
            cardStyle = false
            addRow(AccountRowDescriptor(R.id.setting_account).apply {
                accountName = AccountInfo.accountName()
                backupText = AccountInfo.backupText(mActivity.getString(R.string.set_backup))
                avatar = AccountInfo.avatar()
            })
            marginTop = 12
        })

        // The premium upsell group is built only for users who have not purchased.
        if (!IapConfig.isPurchased()) {
            groups.add(GroupDescriptor().apply {
                groupListener = IapGroupListener(this@SettingFragment)
                showDivider = false
                addRow(IapRowDescriptor(R.id.setting_iap).apply {
                    iconRes = R.drawable.icon_iap_crown
                    title = getString(R.string.go_premium)
                    clickListener = IapRowClickListener(this@SettingFragment)
                })
                cardStyle = true
                backgroundColor = R.color.no_color
            })
        }
        groups.add(GroupDescriptor().apply {
            titleRes = R.string.main_setting
            showDivider = false
            cardStyle = true
            cornerRadius = 5
            // This later assignment overrides the earlier showDivider value, so this group shows
            // dividers.
            showDivider = true
            marginTop = 12
            addRow(IconRowDescriptor(R.id.me_profile).apply {
                iconRes = R.drawable.icon_setting_myprofile
                titleRes = R.string.my_profile
            })
            addRow(IconRowDescriptor(R.id.me_favourites).apply {
                iconRes = R.drawable.icon_setting_fav
                titleRes = R.string.my_favorite
            })
            addRow(IconRowDescriptor(R.id.me_workout_settings).apply {
                iconRes = R.drawable.icon_setting_wset
                titleRes = R.string.workout_settings
            })
            addRow(IconRowDescriptor(R.id.me_general_settings).apply {
                iconRes = R.drawable.icon_setting_gset
                titleRes = R.string.setting_general
            })
            addRow(IconRowDescriptor(R.id.me_language).apply {
                iconRes = R.drawable.icon_setting_language
                titleRes = R.string.change_language_title
            })
            addRow(SwitchRowDescriptor(R.id.me_fit).apply {
                iconRes = R.drawable.icon_setting_fit
                titleRes = R.string.connect_with_google_fit
                checked = GoogleFitUtils.isConnected(mActivity)
                dividerVisible = false
            })
        })
        groups.add(GroupDescriptor().apply {
            showDivider = true
            marginTop = 12
            addRow(IconRowDescriptor(R.id.me_rate_us).apply {
                iconRes = R.drawable.icon_setting_rateus
                titleRes = R.string.rate_us
            })
            addRow(IconRowDescriptor(R.id.me_feedback).apply {
                iconRes = R.drawable.icon_setting_feedback
                titleRes = R.string.feedback
                dividerVisible = false
            })
        })
        groups.add(GroupDescriptor().apply {
            cardStyle = false
            backgroundColor = R.color.activity_bg_color
            // This row's id is the one onSettingItemClick watches for the debug taps.
            addRow(TextRowDescriptor(R.id.me_version).apply {
                text = ("Version " + DpUtils.getVersionName(mActivity, null, 1))
            })
        })
        // Groups are handed over before the style setters, and build is called last so it uses
        // every setting above.
        eventHelper.setupGroups(groups, this)
        eventHelper.setItemHeight(60)
        eventHelper.setItemPadding(15)
        eventHelper.setDividerMarginLeft(65)
        eventHelper.setDividerMarginRight(10)
        eventHelper.setHeaderSize(20)
        eventHelper.setHeaderColor(R.color.white)
        eventHelper.setHeaderStyle(ResourcesCompat.getFont(mActivity, R.font.exo2_bold))
        eventHelper.setTitleSize(18)
        eventHelper.setTitleColor(R.color.white)
        // On devices that need a fallback font, the app font manager's typeface replaces the
        // bundled font for titles, subtitles and right-hand text.
        val typeface = ResourcesCompat.getFont(mActivity, R.font.barlow_regular).let {
            if (DpUtils.needsFallbackFont())
                FontManager.getInstance().getTypeface(mActivity)
            else it
        }
        eventHelper.setTitleStyle(typeface)
        eventHelper.setSubTitleStyle(typeface)
        eventHelper.setSubTitleColor(R.color.gray_888)
        eventHelper.setDividerColor(R.color.common_divider_color)
        eventHelper.setRightTextColor(R.color.gray_888)
        eventHelper.setRightTextStyle(typeface)
        eventHelper.setRightTextSize(18)
        eventHelper.build()
        // Observing with the fragment as lifecycle owner stops account updates once the fragment
        // is destroyed.
        AccountStatus.liveData().observe(this, AccountObserver(this))
    }

    override fun createSettingHelper(): SettingItemHandler = AppSettingHandler(this, settingHost)

    companion object {
        fun newInstance() = SettingFragment()
    }

    /**
     * The purchase screen opens every time the view becomes ready and the fragment is still
     * attached.
     */
    override fun onViewReady() {
        if (!isAdded) return
        IapActivity.start(mActivity, 1)
    }

    override fun setToolbar() {
        DpUtils.fitStatusBar(view!!.findViewById<FrameLayout>(R.id.ly_top), false)
    }

}
