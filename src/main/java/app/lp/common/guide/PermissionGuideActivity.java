package app.lp.common.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.g_2;

import app.permission2.PowerSettingsHelper;
import app.util2.ContextRefCallback;
import app.device.GuideDownloader;
import app.device.NetworkHelper;
import app.device.PermIntCache;
import ui.request.IntentRequest;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import base.BaseActivity;
import listener.BackClickListener;
import listener.NextClickListener;
import listener.PageChangeListener;
import app.guide.pager.AppPagerHolderCreator;
import androidx.viewpager.widget.PagerAdapter;
import guide.lib.core.widget.pager.GuidePage;
import com.cylalor.permissionguide.widget.viewpager.CommonViewPagerAdapter;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionGuideActivity extends BaseActivity {

    public ViewPager viewPager = null;
    public View.OnClickListener clickListener = new ButtonClickListener();
    public boolean setupClicked = false;
    public int layoutRes = -1;
    public IntentRequest guideInfo;
    public int guideType;

    static {
        g_2.c("", "");
    }

    public PermissionGuideActivity() {
    }

    public final void sendPermissionBroadcast(int code) {
        Context context;
        if (PowerSettingsHelper.getInstance().settingsGuide != null && (context = (Context) ((ContextRefCallback) PowerSettingsHelper.getInstance().settingsGuide).contextRef.get()) != null) {
            Intent intent = new Intent(g_2.c("", ""));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

    }

    public final void openSettingsOrFinish(boolean open) {
        if (open) {
            try {
                this.startActivity(this.guideInfo.intent);
                if (this.guideInfo != null) {
                    NetworkHelper tracker = NetworkHelper.getInstance();
                    g_2.c("", "");
                    g_2.c("", "");
                    g_2.c("", "");
                    Objects.requireNonNull(tracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
                NetworkHelper tracker = NetworkHelper.getInstance();
                g_2.c("", "");
                g_2.c("", "");
                g_2.c("", "");
                Objects.requireNonNull(tracker);
                tracker = NetworkHelper.getInstance();
                g_2.c("", "");
                g_2.c("", "");
                g_2.c("", "");
                Objects.requireNonNull(tracker);
                if (2 == this.guideInfo.code) {
                    tracker = NetworkHelper.getInstance();
                    g_2.c("", "");
                    g_2.c("", "");
                    g_2.c("", "");
                    Objects.requireNonNull(tracker);

                    PermIntCache.syncPermInt(this, g_2.c("", ""), Integer.valueOf(1), 0);
                    Log.e(g_2.c("", ""), g_2.c("", ""));
                    this.sendPermissionBroadcast(this.guideInfo.code);
                } else if (1 == this.guideInfo.code) {
                    tracker = NetworkHelper.getInstance();
                    g_2.c("", "");
                    g_2.c("", "");
                    g_2.c("", "");
                    Objects.requireNonNull(tracker);

                    PermIntCache.syncPermInt(this, g_2.c("", ""), Integer.valueOf(1), 0);
                    Log.e(g_2.c("", ""), g_2.c("", ""));
                    this.sendPermissionBroadcast(this.guideInfo.code);
                }

                this.finish();
            }

            if (this.viewPager != null) {
                this.viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PermissionGuideActivity.this.viewPager != null) {
                            PermissionGuideActivity.this.viewPager.setCurrentItem(0, false);
                        }

                    }
                }, 350L);
            }
        } else {
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenSize = this.getResources().getConfiguration().screenLayout & 15;
        boolean isLargeScreen = screenSize >= 3;
        if (!isLargeScreen && Build.VERSION.SDK_INT < 26) {
            this.setRequestedOrientation(1);
        }

        if (Build.VERSION.SDK_INT >= 29) {
            Window window = this.getWindow();
            int color = this.getColor(R.color.pg_transparent_87);
            window.setNavigationBarColor(color);
        }

        this.guideInfo = PowerSettingsHelper.getInstance().defaultGuide;
        if (this.guideInfo != null) {
            this.layoutRes = this.guideInfo.position;
            if (this.layoutRes == -1) {
                return;
            }

            this.setContentView(R.layout.pg_activity_permission);
            ViewStub stub = (ViewStub) this.findViewById(R.id.stub_import);
            stub.setLayoutResource(this.layoutRes);
            View guideView = stub.inflate();
            this.findViewById(R.id.btn_setup).setOnClickListener(this.clickListener);
            this.findViewById(R.id.close).setOnClickListener(this.clickListener);
            int layout = this.layoutRes;
            if (layout == R.layout.pg_dialog_pm_xiaomi_guide) {
                ((TextView)guideView.findViewById(R.id.tv_appname)).setText(PowerSettingsHelper.getInstance().guideConfig.message);
                ((ImageView)guideView.findViewById(R.id.iv_icon)).setImageResource(PowerSettingsHelper.getInstance().guideConfig.requestCode);
            } else if (layout == R.layout.pg_dialog_pm_huawei_guide) {
                ((TextView)guideView.findViewById(R.id.tv_step2)).setText(this.getString(R.string.pg_permission_guide_huawei_popup_2, PowerSettingsHelper.getInstance().guideConfig.message));
                ((TextView)guideView.findViewById(R.id.tv_appname)).setText(PowerSettingsHelper.getInstance().guideConfig.message);
                ((ImageView)guideView.findViewById(R.id.iv_icon)).setImageResource(PowerSettingsHelper.getInstance().guideConfig.requestCode);
            } else if (layout == R.layout.pg_dialog_pm_huawei_protect_app_guide) {
                ((TextView)guideView.findViewById(R.id.tv_step)).setText(this.getString(R.string.pg_permission_guide_huawei_protect, PowerSettingsHelper.getInstance().guideConfig.message));
                ((TextView)guideView.findViewById(R.id.tv_appname)).setText(PowerSettingsHelper.getInstance().guideConfig.message);
                ((ImageView)guideView.findViewById(R.id.iv_icon)).setImageResource(PowerSettingsHelper.getInstance().guideConfig.requestCode);
            }
            else if (layout == R.layout.pg_samsung_guide_common) {
                this.guideType = guideInfo.code;
                File localFile = new File(PowerSettingsHelper.getInstance().pendingTitle);
                String vandeName = PowerSettingsHelper.getInstance().vendorName;
                ArrayList<GuidePage> guideItems = new ArrayList<GuidePage>();

                GuideDownloader downloader = GuideDownloader.getInstance();
                Objects.requireNonNull(downloader);
                JSONObject info;
                try {
                    // extract the vendor guide package and read its info.json
                    String guideName = GuideDownloader.getGuideName(vandeName, guideType);
                    File guideDir = GuideDownloader.getGuideDir(localFile, guideName);
                    downloader.unzip(new File(localFile, guideName), guideDir, false);
                    File infoFile = new File(guideDir, "info.json");
                    FileReader reader = new FileReader(infoFile);
                    StringWriter writer = new StringWriter(4096);
                    char[] buffer = new char[4096];
                    while (true) {
                        int read = reader.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        writer.write(buffer, 0, read);
                    }
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    info = new JSONObject(writer.toString());
                } catch (Throwable e) {
                    e.printStackTrace();
                    info = new JSONObject();
                }

                GuideDownloader checker = GuideDownloader.getInstance();
                Objects.requireNonNull(checker);
                boolean valid;
                try {
                    info.getInt("version");
                    JSONArray steps = null;
                    if (guideType == 0) {
                        steps = info.optJSONArray("over_lay");
                    } else if (guideType == 1) {
                        steps = info.optJSONArray("protect_app");
                    } else if (guideType == 2) {
                        steps = info.optJSONArray("auto_start");
                    }
                    valid = true;
                    if (steps != null) {
                        int length = steps.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject step = steps.getJSONObject(i);
                            if (!step.has("step")) {
                                valid = false;
                                break;
                            }
                            String image = step.getString("image");
                            File guideDir = GuideDownloader.getGuideDir(localFile, GuideDownloader.getGuideName(vandeName, guideType));
                            File imageFile = new File(guideDir, image);
                            if (!imageFile.isFile()) {
                                valid = false;
                                break;
                            }
                            guideItems.add(new GuidePage(step.getInt("step"), step.getString("title"), imageFile.getAbsolutePath()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    valid = false;
                }
                if (!valid) {
                    guideItems.clear();
                }
                if (guideItems.size() == 0) {
                    if (!guideInfo.started) {
                        openSettingsOrFinish(true);
                        finish();
                        return;
                    }
                    ((LinearLayout) guideView.findViewById(R.id.pg_battery_common_layout)).setVisibility(View.VISIBLE);
                    viewPager = (ViewPager) guideView.findViewById(R.id.pg_guide_view_pager);
                    viewPager.setVisibility(View.GONE);

                    TextView step1 = guideView.findViewById(R.id.pg_battery_opt_tip_1);
                    TextView step2 = guideView.findViewById(R.id.pg_battery_opt_tip_2);
                    TextView step3 = guideView.findViewById(R.id.pg_battery_opt_tip_3);

                    String res1 = getResources().getString(R.string.pg_battery_common_guide_step_1,
                            g_2.c("", ""),
                            g_2.c("", ""));
                    String res2 = getResources().getString(R.string.pg_battery_common_guide_step_2,
                            g_2.c("", ""),
                            g_2.c("", ""),
                                    PowerSettingsHelper.getInstance().guideConfig.message);
                    String res3 = getResources().getString(R.string.pg_battery_common_guide_step_3,
                            g_2.c("", ""),
                            g_2.c("", ""));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        step1.setText(Html.fromHtml(res1, Html.FROM_HTML_MODE_LEGACY));
                        step2.setText(Html.fromHtml(res2, Html.FROM_HTML_MODE_LEGACY));
                        step3.setText(Html.fromHtml(res3, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        step1.setText(Html.fromHtml(res1));
                        step2.setText(Html.fromHtml(res2));
                        step3.setText(Html.fromHtml(res3));
                    }
                    ((TextView) guideView.findViewById(R.id.layout_vp_next)).setVisibility(View.GONE);
                    TextView setupBtn = guideView.findViewById(R.id.btn_setup);
                    setupBtn.setVisibility(View.VISIBLE);
                    setupBtn.setText(R.string.pg_battery_common_guide_setup);
                } else {
                    viewPager = (ViewPager) guideView.findViewById(R.id.pg_guide_view_pager);
                    CircleIndicator indicator = (CircleIndicator) guideView.findViewById(R.id.guide_page_indicator);
                    PagerAdapter guideAdapter = new CommonViewPagerAdapter<>(guideItems, new AppPagerHolderCreator());
                    viewPager.setAdapter(guideAdapter);
                    guideAdapter.notifyDataSetChanged();
                    indicator.setViewPager(viewPager);

                    View setupButton = guideView.findViewById(R.id.btn_setup);
                    View previousButton = guideView.findViewById(R.id.iv_previous);
                    View nextButton = guideView.findViewById(R.id.layout_vp_next);
                    Space pgSpace1 = guideView.findViewById(R.id.space1);
                    Space pgSpace2 = guideView.findViewById(R.id.space2);

                    previousButton.setOnClickListener(new BackClickListener(this));
                    nextButton.setOnClickListener(new NextClickListener(this));

                    if (guideItems.size() == 1) {
                        previousButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        setupButton.setVisibility(View.VISIBLE);
                        pgSpace1.setVisibility(View.VISIBLE);
                        pgSpace2.setVisibility(View.VISIBLE);
                    }
                    viewPager.addOnPageChangeListener(new PageChangeListener(this, previousButton, pgSpace1, pgSpace2, setupButton, nextButton));
                }
            }
        } else {
            this.finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.viewPager == null && this.setupClicked) {
            this.finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        g_2.c("", "");
        if (layoutRes == R.layout.pg_samsung_guide_common) {
            g_2.c("", "");
        }
        if (this.guideInfo != null) {
            NetworkHelper tracker = NetworkHelper.getInstance();
            g_2.c("", "");
            g_2.c("", "");
            g_2.c("", "");
            Objects.requireNonNull(tracker);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class ButtonClickListener implements View.OnClickListener {
        public ButtonClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_setup) {
                if (PermissionGuideActivity.this.guideInfo != null) {
                    NetworkHelper tracker = NetworkHelper.getInstance();
                    g_2.c("", "");
                    g_2.c("", "");
                    g_2.c("", "");
                    g_2.c("", "");
                    Objects.requireNonNull(tracker);
                }

                PermissionGuideActivity.this.setupClicked = true;
                PermissionGuideActivity.this.openSettingsOrFinish(true);
            } else if (view.getId() == R.id.close) {
                if (PermissionGuideActivity.this.guideInfo != null) {
                    NetworkHelper tracker = NetworkHelper.getInstance();
                    g_2.c("", "");
                    g_2.c("", "");
                    g_2.c("", "");
                    g_2.c("", "");
                    Objects.requireNonNull(tracker);
                }

                PermissionGuideActivity.this.openSettingsOrFinish(false);
            }

        }
    }
}
