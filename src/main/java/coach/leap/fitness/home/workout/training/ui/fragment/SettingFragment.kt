/*
 * Builds the settings screen as a list of grouped rows and reacts to row taps. initView fills
 * groups in display order (account, a premium group only for users who are not VIP, main settings,
 * rate and feedback, then the version row), hands them to mContainerView, styles it and calls
 * buildGroups last. Row clicks come back through onItemClick, which passes each one to
 * settingHelper and also counts fast taps on the version row to reveal a debug label. Account sync
 * status is observed for the fragment's lifecycle through AccountObserver.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.content.res.ResourcesCompat
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity
import com.zaldadex.workout.framework.feature.me.MeFragment
import com.cytevex.widget.setting.view.GroupSettings as GroupDescriptor
import app.rows.GeneralRowItem as IconRowDescriptor
import app.rows.ToggleItem as SwitchRowDescriptor
import app.rows.TextItem as TextRowDescriptor
import app.util2.AppUtils
import common.utils.DpUtils
import util.AssetReader as GoogleFitUtils
import app.util2.MeMenuActionHandler as AppSettingHandler
import org.jetbrains.anko.startActivity
import login.AuthUtils as AccountInfo
import app.workout.framework.base.sync.SyncLiveData as AccountStatus
import app.billing.FeatureFlags as IapConfig
import app.workout.framework.base.feature.me.AccountGroupAction as AccountGroupListener
import app.workout.framework.base.feature.me.SyncStatusObserver as AccountObserver
import app.ui.SyncViewModel as AccountRowDescriptor
import app.workout.framework.base.feature.me.PremiumGroupAction as IapGroupListener
import app.workout.framework.base.feature.me.PremiumClickAction as IapRowClickListener
import me.settings.SettingsNavigator as SettingItemHandler
import app.settings.widget.OneButtonItem as IapRowDescriptor
import fonts.TypefaceManager as FontManager

class SettingFragment : MeFragment() {

    /**
     * Fast taps counted on the version row; set back to 0 only when it reaches 5.
     */
    private var tapCount = 0
    /**
     * Time of the previous version-row tap in ms, compared against the next tap.
     */
    private var lastTapTime = 0L

    private val scrollView: ScrollView by DpUtils.bindView(this, R.id.scrollView)

    override fun onItemClick(id: Int) {
        // Clicks that arrive after the fragment is detached are dropped, since both the handler
        // call and the code below use mActivity.
        if (!isAdded) return
        settingHelper.handleItemClick(id, mActivity)
        if (id == R.id.me_version) {
            // five quick taps on the version row show the debug label and may open the debug lab
            val currentTimeMillis = System.currentTimeMillis()
            // The first tap only records its time; each later tap within 500 ms of the one before
            // adds one, so taps at 0, 200, 400, 600, 800 and 1000 ms bring the count to 5. A
            // slower tap adds nothing but still becomes the new reference time.
            if (currentTimeMillis - lastTapTime < 500) {
                tapCount++
                if (tapCount == 5) {
                    // The version row is fetched, its text extended with the debug label, and
                    // written back through updateDescriptor.
                    val row = mContainerView.findDescriptor(R.id.me_version) as TextRowDescriptor
                    row.text = ("Version " + DpUtils.getVersionName(mActivity)) + ' ' + mActivity.getString(R.string.debug_version)
                    mContainerView.updateDescriptor(R.id.me_version, row)
                    // The debug screen opens only when the enable_debug_lab resource is true; the
                    // count is reset either way, so a new run of fast taps is needed to trigger
                    // again.
                    if (mActivity.resources.getBoolean(R.bool.enable_debug_lab)) {
                        activity!!.startActivity<DebugActivity>()
                    }
                    tapCount = 0
                }
            }
            lastTapTime = currentTimeMillis
        }
    }

    override fun initView() {
        groups.add(GroupDescriptor().apply {
            rowViewFactory = AccountGroupListener(this@SettingFragment)
            showDividers = false
            hideInTablet = false
            addRow(AccountRowDescriptor(R.id.setting_account).apply {
                titleText = AccountInfo.getAccountName()
                titleTextRes = AccountInfo.getSyncDescription(mActivity.getString(R.string.set_backup))
                desDrawable = AccountInfo.avatar()
            })
            marginBottom = 12
        })

        // The premium group is added only for users who are not VIP, so VIP users never get this
        // group in the list.
        if (!IapConfig.isVip()) {
            groups.add(GroupDescriptor().apply {
                rowViewFactory = IapGroupListener(this@SettingFragment)
                showDividers = false
                addRow(IapRowDescriptor(R.id.setting_iap).apply {
                    iconResId = R.drawable.icon_iap_crown
                    title = getString(R.string.go_premium)
                    listener = IapRowClickListener(this@SettingFragment)
                })
                hideInTablet = true
                backgroundRes = R.color.no_color
            })
        }
        groups.add(GroupDescriptor().apply {
            titleRes = R.string.main_setting
            showDividers = false
            hideInTablet = true
            cornerRadius = 5
            // showDividers is assigned twice in this group; the later true is the value it keeps.
            showDividers = true
            marginBottom = 12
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
                // The switch starts from the current Google Fit state read through GoogleFitUtils.
                checked = GoogleFitUtils.isFitEnabled(mActivity)
                showDivider = false
            })
        })
        groups.add(GroupDescriptor().apply {
            showDividers = true
            marginBottom = 12
            addRow(IconRowDescriptor(R.id.me_rate_us).apply {
                iconRes = R.drawable.icon_setting_rateus
                titleRes = R.string.rate_us
            })
            addRow(IconRowDescriptor(R.id.me_feedback).apply {
                iconRes = R.drawable.icon_setting_feedback
                titleRes = R.string.feedback
                showDivider = false
            })
        })
        groups.add(GroupDescriptor().apply {
            hideInTablet = false
            backgroundRes = R.color.activity_bg_color
            // This row's id is the one onItemClick watches for the debug taps.
            addRow(TextRowDescriptor(R.id.me_version).apply {
                text = ("Version " + DpUtils.getVersionName(mActivity))
            })
        })
        // buildGroups is called only after the groups, the click listener and every style setter
        // are in place.
        mContainerView.modules = groups
        mContainerView.listener = this
        mContainerView.setItemHeight(60)
        mContainerView.setItemPadding(15)
        mContainerView.setDividerMarginLeft(65)
        mContainerView.setDividerMarginRight(10)
        mContainerView.setHeaderSize(20)
        mContainerView.setHeaderColor(R.color.white)
        mContainerView.setHeaderStyle(ResourcesCompat.getFont(mActivity, R.font.exo2_bold))
        mContainerView.setTitleSize(18)
        mContainerView.setTitleColor(R.color.white)
        // One typeface serves titles, subtitles and right-side text: Barlow Regular, or
        // FontManager's custom typeface when DpUtils.needsFallbackFont returns true.
        val typeface = ResourcesCompat.getFont(mActivity, R.font.barlow_regular).let {
            if (DpUtils.needsFallbackFont())
                FontManager.getInstance().getCustomTypeface()
            else it
        }
        mContainerView.setTitleStyle(typeface)
        mContainerView.setSubTitleStyle(typeface)
        mContainerView.setSubTitleColor(R.color.gray_888)
        mContainerView.setDividerColor(R.color.common_divider_color)
        mContainerView.setRightTextColor(R.color.gray_888)
        mContainerView.setRightTextStyle(typeface)
        mContainerView.setRightTextSize(18)
        mContainerView.buildGroups()
        // Observing with this fragment as lifecycle owner ties the sync status updates to the
        // fragment's lifecycle.
        AccountStatus.get().observe(this, AccountObserver(this))
    }

    /**
     * Supplies the item handler for this screen, built with this fragment and eventHelper.
     */
    override fun createSettingHelper(): SettingItemHandler = AppSettingHandler(this, eventHelper)

    companion object {
        fun newInstance() = SettingFragment()
    }

    /**
     * The premium row was tapped: the purchase screen opens while the fragment is still attached.
     */
    override fun onPremiumClicked() {
        if (!isAdded) return
        IapActivity.start(mActivity, 1)
    }

    override fun setToolbar() {
        // view!! requires the fragment's view to exist when this is called; ly_top gets status bar
        // padding and height, with false passed as the second argument.
        AppUtils.addStatusBarPaddingAndHeight(view!!.findViewById<FrameLayout>(R.id.ly_top), false)
    }

}
