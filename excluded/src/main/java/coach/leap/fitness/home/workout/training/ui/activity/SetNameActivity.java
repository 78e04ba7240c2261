/*
 * Shows the name-entry layout and wires its two controls: a click listener on the next button and
 * a text watcher on the name field. Both are built with this activity, so they can call back into
 * it.
 */
package coach.leap.fitness.home.workout.training.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.ui.base.BaseActivity;

import coach.leap.fitness.home.workout.training.R;

import screen.ui.bar.util.helper.DpUtils;

import workout.app.core.base.common.shared.ViewIds;
import workout.app.core.base.common.shared.ui.activity.NameWatcher;
import workout.app.core.base.common.shared.ui.activity.NextClickListener;

public final class SetNameActivity extends BaseActivity {

    @Override
    public void initView() {
        DpUtils.setupStatusBar(this,false);
        ((TextView) findViewById(ViewIds.tv_next)).setOnClickListener(new NextClickListener(this));
        ((EditText) findViewById(ViewIds.et_name)).addTextChangedListener(new NameWatcher(this));
    }

    @Override
    public int getLayout() {
        return R.layout.layout_guide_name;
    }
}
