package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.utils.PermissionGuideUtils;

import com.cylalor.permissionguide.widget.dialog.BasePermissionDialog;

import lib.analytics.event.Analytics;

/**
 * Base for the permission guide dialogs. The constructor inflates the subclass layout, stores its
 * rows into inherited fields, wires buttons to listener objects, lets the subclass bind data, and
 * picks guideMode from PermissionGuideUtils. onViewClick marks which allow buttons were pressed,
 * and on confirm it re-clicks the first unfinished visible row. onStop reports the click trail.
 * The static showMode and entryType are shared by all instances, and the onStop log concatenates
 * them.
 */
public abstract class MyBasePermissionDialog extends BasePermissionDialog {

    /**
     * 权限引导的弹出模式
     *
     * 点击显示：一直点击会显示这个框
     * 保护：显示了保护部分
     * 自启：显示了自启的部分
     * 首次显示：第一次的显示
     *
     * 需要拼起来
     */
    public static String showMode = "";
    /**
     * Overwritten by every new instance's constructor through resolveLabel.
     */
    public static String entryType = "";
    public boolean protectDone = false;
    public boolean autoStartDone = false;
    /**
     * Lets onViewClick record only the first click of this dialog's life into lastAction.
     */
    public boolean firstAction = true;
    public TextView confirmButton = null;

    //0 走网页, 1 走直跳, 2 使用 resolveLabel 传入的文案
    public int guideMode = 0;
    public String lastAction = "";
    public View protectCheckedView;
    public View autoStartCheckedView;
    public View protectAllowView;
    public View autoStartAllowView;

    /**
     * data is passed to bindViews untouched. getLayoutId and bindViews are called from here,
     * before subclass field initializers have run.
     */
    public MyBasePermissionDialog(@NonNull Context context, Object data) {
        super(context, R.style.PopUpDialog);

        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        //提交按钮
        confirmButton = rootView.findViewById(R.id.tv_confirm_button);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        //取消按钮
        rootView.findViewById(R.id.tv_cancel_button).setOnClickListener(new CancelClickListener(this));

        //保护App的标题与Switch
        protectRow = rootView.findViewById(R.id.tr_row_1);
        // protectRow, protectIcon, protectCheck, autoStartRow, autoStartIcon and autoStartCheck
        // are not declared in this class, so they are inherited. Every id looked up below must
        // exist in the subclass layout, or the calls that follow will hit a null view.
        protectIcon = protectRow.findViewById(R.id.iv_protect_app);
        protectCheck = protectRow.findViewById(R.id.iv_protect_app_check);
        TextView protectTv = protectRow.findViewById(R.id.tv_protect_app);

        //自启的标题与Switch
        autoStartRow = rootView.findViewById(R.id.tr_row_2);

        autoStartIcon = autoStartRow.findViewById(R.id.iv_auto_start);
        autoStartCheck = autoStartRow.findViewById(R.id.iv_auto_start_check);

        TextView autoStartTv = autoStartRow.findViewById(R.id.tv_auto_start);
        // These checked views are searched from rootView, not from inside the rows.
        protectCheckedView = rootView.findViewById(R.id.btn_protect_app_checked);
        autoStartCheckedView = rootView.findViewById(R.id.btn_auto_start_checked);

        //允许的按钮
        protectAllowView = rootView.findViewById(R.id.btn_protect_app_allow);
        autoStartAllowView = rootView.findViewById(R.id.btn_auto_start_allow);

        protectAllowView.setOnClickListener(new ProtectAllowClickListener(this));
        autoStartAllowView.setOnClickListener(new AutoStartAllowClickListener(this));

        // Called before setView so the subclass fills its views before the dialog owns them.
        bindViews(context, rootView, data);

        //设置content view
        setView(rootView);
        setCancelable(Boolean.TRUE);
        setCanceledOnTouchOutside(Boolean.TRUE);

        // guideMode stays 0 when checkPermissionGuide returns false. Otherwise it is 2 if a guide
        // dir exists and 1 if not.
        PermissionGuideUtils utils = PermissionGuideUtils.getInstance(context);
        if(utils.checkPermissionGuide(context)) {
            if(utils.hasGuideDir()) {
                guideMode = 2;
            } else{
                guideMode = 1;
            }
        }
        // In mode 2 the empty postfix passed here is returned unchanged, so entryType holds
        // exactly that argument.
        entryType = resolveLabel("");
    }

    public abstract int getLayoutId();

    /**
     * 绑定视图并显示数据
     */
    public abstract int bindViews(Context context, View view, Object data);

    /**
     * Maps mode 0 to 网页 and mode 1 to 直跳. Mode 2 returns the caller's postfix, and any other value
     * yields an empty label.
     */
    public String resolveLabel(String postfix) {
        switch (guideMode) {
            case 0:
                return "网页";
            case 1:
                return "直跳";
            case 2:
                return postfix;
            default:
                return "";
        }
    }

    /**
     * 自启已经点击了
     */
    public void onAutoStartAllowed() {
        autoStartDone = Boolean.TRUE;
    }


    /**
     * 提交了保护App
     */
    public void onProtectAllowed() {
        // Nothing in this class sets protectDone or autoStartDone back to false, so both stay true
        // for the dialog's life.
        protectDone = Boolean.TRUE;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Wrap-content size, bottom gravity, and the no_color resource as the window background.
        // This runs on every start.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);

            dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.no_color));
        }

        //如果可以显示保护协议，并且不需要显示自启，协议已经成功
        if (protectRow.getVisibility() == View.VISIBLE && autoStartRow.getVisibility() == View.GONE
                && protectDone) {
            confirmButton.setText(R.string.done);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        //针对权限的点击次序，BI统计一下：
        // 保护显示并且已经点击：
        // 自启显示并且已经点击：
        StringBuilder sb = new StringBuilder("关闭:");
        // The log reads, for example, 关闭:先保护点保护 when protect was clicked first and its row is
        // visible. A row that is not visible adds nothing, even if its flag is set.
        if (lastAction.length() > 0) {
            sb.append("先").append(lastAction);
        }
        if (protectRow.getVisibility() == View.VISIBLE) {
            if (protectDone) {
                sb.append("点保护");
            }
        }

        if (autoStartRow.getVisibility() == View.VISIBLE) {
            if (autoStartDone) {
                sb.append("点自启");
            }
        }

        // The event is, for example, showMode 首次显示保护 plus entryType 直跳, then "_" and the trail:
        // 首次显示保护直跳_关闭:先保护点保护.
        Analytics.logEvent(getContext(), "权限引导统计", showMode + entryType + "_" + sb.toString());
    }


    /**
     * 显示保护按钮开启了
     */
    @Override
    public void showProtectChecked() {
        // Same effect as onProtectAllowed. It lets the superclass mark the protect step done.
        protectDone = Boolean.TRUE;
    }

    /**
     * Dispatches on the clicked view's id and records an action label for the first-click tracking
     * below.
     */
    @Override
    public void onViewClick(View view) {
        //去操作的渲染
        String curAction = "";

        switch (view.getId()) {
            case R.id.btn_protect_app_allow:
                //协议允许，显示Switch开启状态
                onProtectAllowed();
                // Both allow branches post their delayed action on autoStartAllowView, to run 200
                // ms later.
                autoStartAllowView.postDelayed(new ProtectDelayedAction(this), 200);
                curAction = "保护";
                break;

            case R.id.btn_auto_start_allow:
                //协议允许，显示Switch开启状态
                onAutoStartAllowed();

                autoStartAllowView.postDelayed(new AutoStartDelayedAction(this), 200);
                curAction = "自启";
                break;

            case R.id.tv_confirm_button:
                // The confirm button advances to the first visible row that is not done, protect
                // before auto-start. Only when both are done does it check battery optimization.
                if (protectRow.getVisibility() == View.VISIBLE && !protectDone) {
                    protectRow.performClick();
                } else if (autoStartRow.getVisibility() == View.VISIBLE && !autoStartDone) {
                    //自启的允许时间
                    autoStartRow.performClick();
                } else{
                    //如果忽略了电量优化
                    boolean ignoreOptimize = false;
                    if (protectRow.getVisibility() == View.VISIBLE) {
                        // Below API 23 there is no exemption query, so the app counts as exempt
                        // and the protect row is not clicked again.
                        if (Build.VERSION.SDK_INT >= 23) {

                            Context context = getContext();
                            String packageName = context.getPackageName();
                            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                            // If the PowerManager is null, ignoreOptimize stays false and the
                            // protect row is clicked again.
                            if (pm != null) {
                                ignoreOptimize = pm.isIgnoringBatteryOptimizations(packageName);
                            }
                        } else {
                            ignoreOptimize = true;
                        }

                        // While the app is not exempt from battery optimization, the protect row
                        // is clicked again.
                        if (!ignoreOptimize) {
                            protectRow.performClick();
                        }
                    }
                }
                // Every confirm path records 设置, whichever row it clicked.
                curAction = "设置";
                break;
            case R.id.tv_cancel_button:
                // Ids not listed leave curAction empty. An empty first action then adds no 先 part
                // in onStop.
                curAction = "关闭";
                break;
        }

        //先点击哪个
        if (firstAction) {
            lastAction = curAction;
            firstAction = false;
        }

    }
}
