/*
 * Debug dialog that lists one row for "ab_test_debug" followed by one row for each AbTestConfig
 * key. Each row's enabled flag comes from k_2.a when the row is built. The list adapter and the
 * item click listener both receive this object, so they can reach items and context. The
 * constructor builds the themed dialog, and show() only displays it.
 */
package coach.leap.fitness.home.workout.training.view;

import a.a.b.b.a.k_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.list.adapter.BaseListAdapter;
import coach.leap.fitness.home.workout.training.utils.AbTestConfig;

import com.zaldadex.workout.waterplan.dialog.ThemedAlertDialog;

import java.util.ArrayList;

public class DialogAbTestDebug {
    public Context context;
    public ListView listView;
    public ArrayList<AbTestItem> items = new ArrayList<>();
    public BaseListAdapter<AbTestItem> adapter;
    public AlertDialog dialog;

    /**
     * The class is inner, not static, because its constructor reads the outer context. That is why
     * context must be assigned before any item is created.
     */
    public class AbTestItem {
        public String label;
        public String key;
        public boolean enabled;

        public AbTestItem(String label, String key) {
            this.label = label;
            this.key = key;
            // enabled is read once, here, with false passed as the fallback argument. Later
            // changes are not picked up by this item.
            enabled = k_2.a(context, key, false);
        }
    }

    public DialogAbTestDebug(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_abtest_debug, null);
        listView = (ListView) view.findViewById(R.id.list);
        // This row always sits at index 0, ahead of the per-key rows.
        items.add(new AbTestItem("AB Test Debug", "ab_test_debug"));
        // KEYS and LABELS are read at the same index, so LABELS must hold at least KEYS.length
        // entries. Each key gets the suffix "debug", so a key "x" is stored as "xdebug".
        for (int i = 0; i < AbTestConfig.KEYS.length; i++) {
            String key = AbTestConfig.KEYS[i] + "debug";
            items.add(new AbTestItem(AbTestConfig.LABELS[i], key));
        }

        adapter = new AbTestAdapter(this, context, items, R.layout.dialog_abtest_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AbTestItemClickListener(this));

        ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context);
        builder.setView(view);
        dialog = builder.create();
    }

    /**
     * The null check only matters if construction failed before dialog was assigned.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
