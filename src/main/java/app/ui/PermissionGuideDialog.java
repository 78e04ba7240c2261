package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util2.PermissionGuide;
import coach.leap.fitness.home.workout.training.R;
import com.cylalor.permissionguide.widget.dialog.BasePermissionDialog;
import analytics.Analytics;

public abstract class PermissionGuideDialog extends BasePermissionDialog {
    public static String eventPrefix = "";
    public static String eventSuffix = "";
    public String logMessage;
    public TextView confirmButton;

    public boolean protectAppAllowed = false;
    public boolean autoStartAllowed = false;
    public boolean firstInteraction = true;

    public View protectAppChecked;
    public View autoStartChecked;
    public View protectAppAllowButton;
    public View autoStartAllowButton;

    public int permissionState;

    public PermissionGuideDialog(Context context, Object params) {
        super(context, R.style.PopUpDialog);
        logMessage = "";

        permissionState = 0;
        confirmButton = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_first_guide, null);

        confirmButton = view.findViewById(R.id.tv_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(view);
            }
        });

        view.findViewById(R.id.tv_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
                dismiss();
            }
        });

        protectRow = view.findViewById(R.id.tr_row_1);
        protectIcon = protectRow.findViewById(R.id.iv_protect_app);
        protectCheck = protectRow.findViewById(R.id.iv_protect_app_check);
        TextView tvProtectApp = protectRow.findViewById(R.id.tv_protect_app);
        autoStartRow = view.findViewById(R.id.tr_row_2);
        autoStartIcon = autoStartRow.findViewById(R.id.iv_auto_start);
        autoStartCheck = autoStartRow.findViewById(R.id.iv_auto_start_check);
        TextView tvAutoStart = autoStartRow.findViewById(R.id.tv_auto_start);

        protectAppChecked = view.findViewById(R.id.btn_protect_app_checked);
        autoStartChecked = view.findViewById(R.id.btn_auto_start_checked);
        protectAppAllowButton = view.findViewById(R.id.btn_protect_app_allow);
        autoStartAllowButton = view.findViewById(R.id.btn_auto_start_allow);

        protectAppAllowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(protectAppAllowButton);
                protectRow.callOnClick();
            }
        });

        autoStartAllowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(autoStartAllowButton);
                autoStartRow.callOnClick();
            }
        });

        TextView subTitle = view.findViewById(R.id.tv_sub_title);
        subTitle.setText(context.getString(R.string.pg_permission_dialog_sub_title, context.getString(R.string.app_name)));

        TextView protectAppDes = view.findViewById(R.id.tv_protect_des);
        TextView autoStartDes = view.findViewById(R.id.tv_auto_start_des);
        protectAppDes.setText(context.getString(R.string.make_sure_track_send, context.getString(R.string.app_name)));
        autoStartDes.setText(context.getString(R.string.permission_dialog_sub_title, context.getString(R.string.app_name)));

        setView(view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        PermissionGuide permissionGuide = PermissionGuide.getInstance(context);
        if (permissionGuide.refreshStatus(context)) {
            if (permissionGuide.hasConfigName()) {
                permissionState = 2;
            } else {
                permissionState = 1;
            }
        }

        switch (permissionState) {
            case 0:
                eventSuffix = com.google.gson.internal.g_2.c("", "");
                break;
            case 1:
                eventSuffix = com.google.gson.internal.g_2.c("", "");
                break;
            default:
                eventSuffix = "";
                break;
        }
    }

    @Override
    public void onViewClick(View button) {
        String eventName = "";
        switch (button.getId()) {
            case R.id.btn_protect_app_allow:
                protectAppAllowed = true;
                eventName = com.google.gson.internal.g_2.c("", "");
                autoStartAllowButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        protectAppChecked.setVisibility(View.VISIBLE);
                        protectAppAllowButton.setVisibility(View.INVISIBLE);
                    }
                }, 200);
                break;
            case R.id.btn_auto_start_allow:
                autoStartAllowed = true;
                eventName = com.google.gson.internal.g_2.c("", "");
                autoStartAllowButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoStartChecked.setVisibility(View.VISIBLE);
                        autoStartAllowButton.setVisibility(View.INVISIBLE);
                    }
                }, 200);
                break;
            case R.id.tv_confirm_button:
                if (protectRow.getVisibility() == View.VISIBLE && !protectAppAllowed) {
                    protectRow.performClick();
                } else if (autoStartRow.getVisibility() == View.VISIBLE && !autoStartAllowed) {
                    autoStartRow.performClick();
                } else if (protectRow.getVisibility() == View.VISIBLE) {
                    boolean isIgnoringBatteryOptimizations = true;
                    Context context = getContext();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String packageName = context.getPackageName();
                        PowerManager pm = (PowerManager) context.getSystemService(com.google.gson.internal.g_2.c("", ""));
                        if (pm == null || !pm.isIgnoringBatteryOptimizations(packageName)) {
                            isIgnoringBatteryOptimizations = false;
                        }
                    }
                    if (!isIgnoringBatteryOptimizations) {
                        protectRow.performClick();
                    }
                }

                eventName = com.google.gson.internal.g_2.c("", "");
                break;
            case R.id.tv_cancel_button:
                eventName = com.google.gson.internal.g_2.c("", "");
            default:
                break;
        }

        if (firstInteraction) {
            logMessage = eventName;
            firstInteraction = false;
        }
    }

    @Override
    public void showProtectChecked() {
        protectAppAllowed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            Context context = getContext();
            window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.no_color));
        }

        if (protectRow.getVisibility() == View.VISIBLE && autoStartRow.getVisibility() == View.GONE && protectAppAllowed) {
            confirmButton.setText(R.string.done);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        StringBuilder resultBuilder = new StringBuilder(com.google.gson.internal.g_2.c("", ""));
        if (logMessage.length() > 0) {
            resultBuilder.append(com.google.gson.internal.g_2.c("", ""));
            resultBuilder.append(logMessage);
        }

        if (protectRow.getVisibility() == View.VISIBLE && protectAppAllowed) {
            resultBuilder.append(com.google.gson.internal.g_2.c("", ""));
        }

        if (autoStartRow.getVisibility() == View.VISIBLE && autoStartAllowed) {
            resultBuilder.append(com.google.gson.internal.g_2.c("", ""));
        }
        Analytics.logEvent(this.getContext(), com.google.gson.internal.g_2.c("", ""), eventPrefix + eventSuffix + com.google.gson.internal.g_2.c("", "") + resultBuilder.toString());
    }

}
