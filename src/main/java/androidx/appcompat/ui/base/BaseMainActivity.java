/*
 * Routes the toolbar navigation button through the fragment-aware back handling. The listener is
 * set after super.enableBack, so it replaces any click action the parent installed; without a
 * toolbar nothing is changed.
 */
package androidx.appcompat.ui.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public abstract class BaseMainActivity extends WorkoutSupportActivity {

    @Override
    public void enableBack(int imgRes) {
        super.enableBack(imgRes);

        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                     BaseMainActivity.this.onBackPressedSupport();
                }
            });
        }
    }
}
