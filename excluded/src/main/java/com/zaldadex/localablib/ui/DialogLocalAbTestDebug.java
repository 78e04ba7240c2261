/*
 * Builds a debug dialog that lists every local A/B test with its current value and has a switch
 * for the global debug flag. loadItems fills the items list before the adapter is created from it,
 * so the list opens populated. Each row copies its value and summary from LocalAbManager when it
 * is built, and listeners given this dialog handle item clicks and switch changes.
 */
package com.zaldadex.localablib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.modules.localab.LocalAbManager;
import app.modules.localab.R;
import app.modules.localab.model.AbTest;
import app.modules.localab.ui.AbTestAdapter;
import app.modules.localab.ui.AbTestItemClickListener;
import app.modules.localab.ui.DebugSwitchListener;
import app.modules.localab.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adb local debug测试open/close
 */
public class DialogLocalAbTestDebug {
    public Context context;

    public AlertDialog dialog;
    public ListView listView;
    public ArrayList<AbTestItem> items = new ArrayList<>();
    public BaseListAdapter<AbTestItem> adapter;

    public DialogLocalAbTestDebug(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.local_ab_dialog_abtest_debug, null);

        listView = view.findViewById(R.id.list);
        // Must run before the adapter is built; the adapter receives this same list object, and
        // loadItems refills it in place rather than replacing it.
        loadItems();
        adapter = new AbTestAdapter(this, context, items, R.layout.dialog_abtest_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AbTestItemClickListener(this));

        SwitchCompat switchCompat = view.findViewById(R.id.switch_debug);
        switchCompat.setChecked(LocalAbManager.DebugSettings.INSTANCE.isDebug());
        switchCompat.setOnCheckedChangeListener(new DebugSwitchListener(this));

        ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context);
        builder.setView(view);
        dialog = builder.create();
    }

    public void loadItems() {
        // Clearing first keeps repeated calls from duplicating rows; an empty test list gives an
        // empty dialog.
        items.clear();
        List<AbTest> list = LocalAbManager.INSTANCE.getAbTests();

        for (int i = 0; i < list.size(); i++) {
            AbTest abItem = list.get(i);
            AbTestItem testItem = new AbTestItem(abItem.name, abItem.key);
            items.add(testItem);
        }
    }

    public void show() {
        if (null != this.dialog) {
            this.dialog.show();
        }
    }

    /**
     * Inner class so each item can use the dialog's context for LocalAbManager lookups; values are
     * read once here, so a changed setting needs a new item.
     */
    public class AbTestItem {
        /**
         * 显示名称
         */
        public String title;
        public String key;
        public String summary;
        public String currentValue;

        public AbTestItem(String title, String key) {
            this.title = title;
            this.key = key;
            this.currentValue = LocalAbManager.INSTANCE.getValue(context, key);
            this.summary = LocalAbManager.INSTANCE.getSummary(key, currentValue);
        }
    }
}
