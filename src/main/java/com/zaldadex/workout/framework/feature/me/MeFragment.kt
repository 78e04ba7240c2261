/*
 * Builds and maintains a settings screen. initView puts together an ordered list of groups:
 * account, an optional premium upsell, workout settings, toolbox and version. It hands that list
 * to a ContainerView, which renders the rows. Row clicks and toggles come back from the container
 * to this fragment, which passes them to MeSettingHelper. Google Fit results arrive two ways:
 * through onActivityResult into the fit helper, or as FitConnectEvent posts on EventBus. Account
 * login, logout and sync notifications reach onEvent, and each path edits the account row's
 * SyncDescriptor and writes it back with updateDescriptor; the groups list and progressDialog are
 * the mutable state these callbacks share.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.ui.base.BaseMainFragment
import androidx.core.content.res.ResourcesCompat

import com.cytevex.widget.setting.view.ContainerView

import analytics.Analytics
import app.fitness.google.FitConnectEvent
import fit.sync.GoogleFitManager as FitConnectHelper
import util.AssetReader as FitUtil
import app.rows.RowActionListener as RowClickListener
import com.cytevex.widget.setting.view.GroupSettings as GroupDescriptor
import app.rows.GeneralRowItem as NormalRowDescriptor
import he.MenuNavigator as SettingView
import app.rows.TextItem as TextRowDescriptor
import app.rows.ToggleItem as ToggleRowDescriptor
import toast.ToastUtils
import login.AuthUtils as AccountUtils
import coach.leap.fitness.home.workout.training.R.color as ResColor
import coach.leap.fitness.home.workout.training.R.drawable as ResDrawable
import coach.leap.fitness.home.workout.training.R.font as ResFont
import coach.leap.fitness.home.workout.training.R.id as ResId
import coach.leap.fitness.home.workout.training.R.layout as ResLayout
import coach.leap.fitness.home.workout.training.R.string as ResString
import app.billing.FeatureFlags as RemoteConfigManager
import app.workout.framework.base.feature.me.AccountGroupAction
import app.workout.framework.base.feature.me.FitHelperInitializer
import app.workout.framework.base.feature.me.MeSettingHelper
import app.workout.framework.base.feature.me.PremiumClickAction
import app.workout.framework.base.feature.me.PremiumGroupAction
import app.workout.framework.base.feature.me.SettingHelperInitializer
import app.ui.SyncViewModel as SyncDescriptor
import app.workout.framework.base.feature.me.SyncStatusObserver
import app.settings.widget.OneButtonItem as PremiumRowDescriptor
import app.workout.framework.base.sync.SyncLiveData
import app.workout.framework.common.debug.DebugUtils
import app.locale.Languages
import app.fitness.helper.FitnessHelper as FitDataSync
import fonts.TypefaceManager as FontManager
import common.utils.DpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import logging.Logger

import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the container's row listener for clicks and toggles and as the SettingView, and is
 * passed as this to the helpers, row factories and observer created below.
 */
open class MeFragment : BaseMainFragment(), RowClickListener, SettingView {

    /**
     * Groups in display order; the same list is assigned to mContainerView.modules, and
     * onSupportVisible removes the premium group from it before rebuilding.
     */
    var groups = ArrayList<GroupDescriptor>()
    /**
     * At most one dialog is tracked at a time; showLoading dismisses the current one before
     * creating the next.
     */
    var progressDialog: ProgressDialog? = null



    /**
     * Created by FitHelperInitializer on first access; onActivityResult forwards to it, so a
     * result can be the first thing that creates it.
     */
    val eventHelper: FitConnectHelper by lazy(FitHelperInitializer(this))

    /**
     * Created lazily on the first row click or toggle, since both are routed through it.
     */
    val settingHelper: MeSettingHelper by lazy(SettingHelperInitializer(this))

    /**
     * Resolved through DpUtils.bindView from the container_view id, so reading it assumes the
     * fragment_me layout has been inflated.
     */
    val mContainerView: ContainerView by DpUtils.bindView(this, ResId.container_view)

    /**
     * Reads the toggle row by id, sets its checked flag and writes it back so the switch redraws;
     * the cast relies on initView having created me_fit as a ToggleRowDescriptor.
     */
    fun setFitEnabled(enabled :Boolean){
        val meFitContainer = mContainerView.findDescriptor(ResId.me_fit) as ToggleRowDescriptor
        meFitContainer.checked = enabled
        mContainerView.updateDescriptor(ResId.me_fit, meFitContainer)
    }

    override fun getSettingContainer(): ContainerView {
        return mContainerView
    }

    override fun getLayout(): Int {
        return ResLayout.fragment_me
    }

    /**
     * Everything is built from state at this moment: the premium group depends on the VIP flag and
     * the fit switch on the stored setting. Later changes are applied through updateDescriptor or
     * a rebuild.
     */
    override fun initView() {
        //account section
        groups.add(GroupDescriptor().apply {
            showDividers = false
            hideInTablet = false
            rowViewFactory = AccountGroupAction(this@MeFragment)
            marginBottom = 12
            addRow(SyncDescriptor(ResId.setting_account).apply {
                // These are the same three fields that onEvent rewrites on login and logout, so
                // the signed-out values here and in the logout branch must stay consistent.
                titleText = AccountUtils.getAccountName()
                titleTextRes = AccountUtils.getSyncDescription(mActivity.getString(ResString.set_backup))
                syncStatus = AccountUtils.syncStatus
            })
        })

        // iap section
        if (!RemoteConfigManager.isVip()) {
            // Added only for non-VIP users and hidden on tablets; onSupportVisible removes this
            // group once the user becomes VIP.
            groups.add(GroupDescriptor().apply {
                showDividers = false
                hideInTablet = true
                rowViewFactory = PremiumGroupAction(this@MeFragment)
                addRow(PremiumRowDescriptor(ResId.setting_iap).apply {
                    iconResId = ResDrawable.icon_iap_crown
                    title = getString(ResString.go_premium)
                    // The button's listener is a PremiumClickAction holding this fragment,
                    // separate from the container listener set on the whole view.
                    listener = PremiumClickAction(this@MeFragment)
                })
                backgroundRes = ResColor.no_color
            })
        }

        //workout section
        groups.add(GroupDescriptor().apply {
            titleRes = ResString.main_setting
            showDividers = true
            headerPaddingBottom = 5
            hideInTablet = true
            marginBottom = 12
            addRow(NormalRowDescriptor(ResId.me_profile).apply {
                iconRes = ResDrawable.icon_setting_myprofile
                titleRes = ResString.my_profile
            })
            addRow(NormalRowDescriptor(ResId.me_favourites).apply {
                iconRes = ResDrawable.icon_setting_fav
                titleRes = ResString.my_favorite
            })
            addRow(NormalRowDescriptor(ResId.me_workout_settings).apply {
                iconRes = ResDrawable.icon_setting_wset
                titleRes = ResString.workout_settings
            })
            addRow(NormalRowDescriptor(ResId.me_general_settings).apply {
                iconRes = ResDrawable.icon_setting_gset
                titleRes = ResString.setting_general
            })
            addRow(NormalRowDescriptor(ResId.me_language).apply {
                iconRes = ResDrawable.icon_setting_language
                titleRes = ResString.change_language_title
            })
            addRow(ToggleRowDescriptor(ResId.me_fit).apply {
                iconRes = ResDrawable.icon_setting_fit
                titleRes = ResString.connect_with_google_fit
                // The initial switch state comes from the stored fit flag; logout and
                // FitConnectEvent later overwrite it through setFitEnabled.
                checked = FitUtil.isFitEnabled(mActivity)
                // Last row of a group that shows dividers, so its own divider is switched off; the
                // feedback row below follows the same rule.
                showDivider = false
            })
        })

        //toolbox section
        groups.add(GroupDescriptor().apply {
            showDividers = true
            marginBottom = 12
            addRow(NormalRowDescriptor(ResId.me_rate_us).apply {
                iconRes = ResDrawable.icon_setting_rateus
                titleRes = ResString.rate_us
            })
            addRow(NormalRowDescriptor(ResId.me_feedback).apply {
                iconRes = ResDrawable.icon_setting_feedback
                titleRes = ResString.feedback
                showDivider = false
            })
        })

        //version section
        groups.add(GroupDescriptor().apply {
            hideInTablet = false
            backgroundRes = ResColor.activity_bg_color
            addRow(TextRowDescriptor(ResId.me_version).apply {
                // Plain text row whose label is built by concatenation rather than from a string
                // resource.
                text = "Version " + DpUtils.getVersionName(mActivity)
            })
        })
        // With this fragment as listener, onItemClick and onToggle receive row ids such as me_fit
        // as their position argument, which is what onToggle matches on.
        mContainerView.modules = groups
        mContainerView.listener = this
        mContainerView.setItemHeight(60)
        mContainerView.setItemPadding(15)
        mContainerView.setDividerMarginLeft(65)
        mContainerView.setDividerMarginRight(10)

        mContainerView.setHeaderSize(20)
        mContainerView.setHeaderColor(ResColor.white)
        val header = ResourcesCompat.getFont(mActivity, ResFont.exo2_bold)
        mContainerView.setHeaderStyle(header)

        mContainerView.setTitleSize(18)
        mContainerView.setTitleColor(ResColor.white)
        val recommendFont = ResourcesCompat.getFont(mActivity, ResFont.barlow_regular)
        // Titles, subtitles and right-hand text use barlow_regular unless DpUtils reports that a
        // fallback is needed; in that case FontManager's custom typeface replaces it. The header
        // keeps exo2_bold either way.
        var mainFont = recommendFont
        if (DpUtils.needsFallbackFont()) {
            mainFont = FontManager.getInstance().getCustomTypeface()
        }
        mContainerView.setTitleStyle(mainFont)

        mContainerView.setSubTitleStyle(mainFont)
        mContainerView.setSubTitleColor(ResColor.gray_888)

        mContainerView.setDividerColor(ResColor.common_divider_color)
        mContainerView.setRightTextColor(ResColor.gray_888)
        mContainerView.setRightTextStyle(mainFont)
        mContainerView.setRightTextSize(18)

        // Placed after all the style setters; onSupportVisible calls it again after removing a
        // group.
        mContainerView.buildGroups()

        // The observer is bound to this fragment's lifecycle, so LiveData stops delivering sync
        // updates once the fragment is destroyed.
        SyncLiveData.get().observe(this, SyncStatusObserver(this))

    }

    override fun setToolbar() {
        super.setToolbar()
        // The title is uppercased with the app's current locale from Languages rather than the
        // device default.
        setToolbarTitle(mActivity.getString(ResString.mine).uppercase(Languages.currentLocale))
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (!isAdded) return
        // Finds the first group holding a premium row. It is null if the user was already VIP when
        // initView ran or the group was removed earlier, so repeated visits do nothing.
        val any = groups.find {
        it.rows.find { it2 ->
            it2 is PremiumRowDescriptor
        } != null}
        // Handles a VIP purchase made while this screen existed: the premium group is dropped and
        // the whole container is rebuilt.
        if (RemoteConfigManager.isVip() && any != null){
            groups.remove(any)
            mContainerView.buildGroups()
        }
    }

    /**
     * Receives the names returned by listEvents. The objects carry payloads specific to each
     * event, and any other name matches no branch.
     */
    override fun onEvent(event: String, vararg objects: Any) {
        when (event) {
            "account_login" -> {
                // For login, objects[0] is the success flag. On failure, objects[1] is read with a
                // safe cast, so error is null if that value is not an Exception.
                val success = objects[0] as Boolean
                if (success) {
                    Logger.forest.info("login success")
                    ToastUtils.show(mActivity, getString(ResString.toast_log_in_account), ResDrawable.icon_toast_success)
                    // The account row gets the signed-in name, a default avatar, the last-sync
                    // text and the current status before sync starts from it.
                    val accountDescriptor = (getSettingContainer().findDescriptor(ResId.setting_account) as SyncDescriptor).apply {
                        titleText = AccountUtils.getAccountName()
                        desDrawable = ResDrawable.icon_user_default
                        titleTextRes = AccountUtils.getLastSyncDescription()
                        syncStatus = AccountUtils.syncStatus
                    }
                    updateAccountDescriptor(accountDescriptor)
                    accountDescriptor.startSync(mActivity)
                } else {
                    ToastUtils.showFailedToast(mActivity, getString(ResString.toast_network_error))
                    val error = objects[1] as? Exception
                    Logger.e("login error ${error?.message}")
                }

            }
            "account_logout" -> {
                // Logout restores the signed-out row that initView builds and also switches the
                // Google Fit toggle off.
                val accountDescriptor = (getSettingContainer().findDescriptor(ResId.setting_account) as SyncDescriptor).apply {
                    titleText = null
                    titleTextRes = mActivity.getString(ResString.set_backup)
                    syncStatus = AccountUtils.syncStatus
                }
                updateAccountDescriptor(accountDescriptor)
                setFitEnabled(false)
            }
            "sync_data_event" -> {
                updateSyncStatus()
            }
        }

    }

    /**
     * Copies the current sync status into the account row and shows a toast for the finished and
     * failed values. It writes the row back for every status, so other values still redraw it.
     */
    fun updateSyncStatus() {
        if (!isAdded) return
        val setInfoDescriptor = getSettingContainer().findDescriptor(ResId.setting_account) as SyncDescriptor
        setInfoDescriptor.apply {
            syncStatus = AccountUtils.syncStatus
        }
        // status 2: sync finished, status 3: sync failed
        when (setInfoDescriptor.syncStatus.status) {
            2 -> {
                ToastUtils.showSuccessToast(mActivity, getString(ResString.sync_success_toast))
            }
            3 -> {
                // Sync failures are sent to analytics only when DebugUtils reports a non-debug
                // build; the failure toast is shown in both cases.
                if (!DebugUtils.isDebug(activity!!)) {
                    activity?.let { Analytics.sendEvent(it, "account_sync_fail", "") }
                }
                ToastUtils.showFailedToast(mActivity, getString(ResString.sync_failed))
            }
        }
        updateAccountDescriptor(setInfoDescriptor)
    }

    override fun showLoading(isLoading: Boolean) {
        // Both branches dismiss first, so calling with true twice still leaves a single dialog,
        // and false just closes the current one.
        if (isLoading) {
            dismissProgress()
            progressDialog = ProgressDialog.show(mActivity, null, getString(ResString.loading))
            // The user can cancel the dialog with back; the reference stays set until
            // dismissProgress finds it showing or a new dialog replaces it.
            progressDialog?.setCancelable(true)
        } else {
            dismissProgress()
        }
    }

    /**
     * Clears the reference only after dismissing a dialog that is still showing; any exception
     * thrown here is printed instead of propagating to the caller.
     */
    fun dismissProgress() {
        try {
            if (!isAdded || progressDialog == null) {
                return
            }

            if (progressDialog!!.isShowing) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(position: Int) {

        // Handling of every row id is delegated to MeSettingHelper together with the activity.
        settingHelper.handleItemClick(position, mActivity)
    }

    fun updateAccountDescriptor(setInfoDescriptor: SyncDescriptor) {
        mContainerView.updateDescriptor(ResId.setting_account, setInfoDescriptor)
    }

    override fun onToggle(position: Int, isOn: Boolean) {
        when (position) {
            ResId.me_fit -> {
                if (isAdded) {
                    // The analytics label depends on the new switch state, and the event is sent
                    // only while the fragment is attached.
                    val bundle = if (isOn) "开→关" else "关→开"
                    activity?.let { Analytics.sendEvent(it, "me_click_googlefit", bundle) }
                }
                // The toggle is passed to the helper even when the fragment is not attached and no
                // analytics event was sent.
                settingHelper.handleToggle(position, isOn, this)

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only requestCode and resultCode reach the fit helper; the returned Intent is not passed
        // on.
        eventHelper.handleActivityResult(requestCode, resultCode)
    }


    /**
     * Builds a helper wired to eventHelper; the settingHelper property itself is created through
     * SettingHelperInitializer.
     */
    open fun createSettingHelper() = MeSettingHelper(this, eventHelper)


    /**
     * These strings must match the when branches in onEvent exactly, or the event is ignored.
     */
    override fun listEvents() = arrayOf("account_login", "account_logout", "sync_data_event")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so FitConnectEvent is delivered for the
        // fragment's whole lifetime rather than only while its view is visible.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler updates the toggle row and dismisses the
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FitConnectEvent) {
        // The helper has already handled the result (toast, saved state) when it posts the event;
        // any loading dialog from the connect attempt is closed before the toggle is updated.
        dismissProgress()
        // status 0 turns the fit toggle on, status 2 turns it off
        when (event.status) {
            0 -> {
                setFitEnabled(true)
                FitDataSync.syncGoogleFitData(mActivity)
            }
            2 -> {
                setFitEnabled(false)
            }
            // A failed connect or disconnect puts the toggle back to the saved state.
            else -> setFitEnabled(FitUtil.isFitEnabled(mActivity))
        }
    }
}
