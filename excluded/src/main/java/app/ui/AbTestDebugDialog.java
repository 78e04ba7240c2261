package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.dialog.ThemedAlertDialog;
import app.util2.GuideConfig;
import app.util2.PrefsHelper;
import coach.leap.fitness.home.workout.training.R;
import listadapter.CommonAdapter;
import listadapter.ViewHolder;

import java.util.ArrayList;

public class AbTestDebugDialog {

    public class AbTestItem {
        public String title;
        public String key;
        public boolean enabled;

        public AbTestItem(String title, String key) {
            this.title = title;
            this.key = key;
            Context context = AbTestDebugDialog.this.context;
            int initFlag = PrefsHelper.initFlag;
            boolean enabled;
            synchronized (PrefsHelper.class) {
                enabled = PrefsHelper.getPreferences(context).getBoolean(key, false);
            }
            this.enabled = enabled;
        }
    }

    public ListView listView;
    public AlertDialog dialog;
    public ArrayList<AbTestItem> abTestItems = new ArrayList<>();
    public Context context;
    public CommonAdapter adapter;

    public AbTestDebugDialog(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_abtest_debug, null);
        listView = view.findViewById(R.id.list);

        abTestItems.add(new AbTestItem(com.google.gson.internal.g_2.c("", ""), com.google.gson.internal.g_2.c("", "")));
        for (int i = 0; i < GuideConfig.PACKAGES.length; i++) {
            abTestItems.add(new AbTestItem(GuideConfig.ACTIVITIES[i], GuideConfig.PACKAGES[i] + com.google.gson.internal.g_2.c("", "")));
        }

        adapter = new CommonAdapter(context, abTestItems, R.layout.dialog_abtest_item, 0) {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                AbTestItem item = (AbTestItem) o;
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                tvTitle.setText(item.title);
                tvStatus.setText(item.enabled ? com.google.gson.internal.g_2.c("", "") : com.google.gson.internal.g_2.c("", ""));
                tvStatus.setTextColor(item.enabled ? Color.GREEN : Color.RED);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AbTestItem item = abTestItems.get(i);
                item.enabled = !item.enabled;
                Context context = AbTestDebugDialog.this.context;
                String key = item.key;
                int initFlag = PrefsHelper.initFlag;
                synchronized (PrefsHelper.class) {
                    PrefsHelper.getPreferences(context).edit().putBoolean(key, item.enabled).apply();
                }
                adapter.notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new ThemedAlertDialog.Builder(context);
        AlertController.AlertParams p = builder.P;
        p.mView = view;
        p.mViewLayoutResId = 0;
        dialog = builder.create();
    }

}
