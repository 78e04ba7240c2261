package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytevex.widget.picker.NumberPickerView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dispatch.ViewActionTask;
import app.listener2.AdapterItemClickListener;
import app.listener2.ClickDispatcher;
import app.steps.util.StepUtils;
import app.ui.StepGoalPageListener;
import app.ui.StepGoalPickerListener;
import app.ui.StepGoalTabListener;

import coach.leap.fitness.home.workout.training.R;

/**
 * Sets the daily step goal: a pager whose first page holds the preset goals (a list) and whose
 * second holds any value of R.array.custom_goal_step (a picker), with a tab for each page
 * (StepGoalPageListener, StepGoalTabListener). Save reports the goal of the page shown to the
 * listeners; Cancel only closes.
 */
public class StepGoalDialog extends AppCompatDialog {

    public static int DEFAULT_VALUE = 0;
    public static int STATE = 0;

    public interface OnGoalSetListener {
        void onGoalSet(int goal);
    }

    /** One preset goal of the first tab. */
    public static final class GoalItem {
        public final int steps;

        public GoalItem(int steps) {
            this.steps = steps;
        }
    }

    public OnGoalSetListener listener;
    public OnGoalSetListener stepGoalSelectListener;

    public final List<Integer> stepGoals = Arrays.asList(3000, 5000, 6000, 8000, 10000, 12000);
    public final List<GoalItem> goalItems = new ArrayList<>();
    public int defaultGoal = 6000;
    public int customDefaultGoal = 8000;

    /** The goal saved before the dialog opened. */
    public int goal;
    public int selectedIndex = -1;
    public int selectedGoal;
    /** The value chosen on the custom picker. */
    public int stepGoal;
    public int currentGoal;
    public boolean isFirstPage = true;

    public StepGoalDialog(Context context) {
        super(context);
        goal = StepUtils.getGoal(context);
        for (Integer steps : stepGoals) {
            goalItems.add(new GoalItem(steps));
        }
        selectedGoal = stepGoals.contains(goal) ? goal : defaultGoal;
        selectedIndex = stepGoals.indexOf(selectedGoal);
        currentGoal = selectedGoal;
        stepGoal = goal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_goal);

        RecyclerView list = new RecyclerView(getContext());
        NumberPickerView picker = new NumberPickerView(getContext());
        ViewPager pager = findViewById(R.id.vp_step_goal);
        TabLayout tabs = findViewById(R.id.tab_step_goal);

        BaseQuickAdapter<GoalItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<GoalItem, BaseViewHolder>(R.layout.item_step_goal, goalItems) {
                    @Override
                    protected void convert(BaseViewHolder helper, GoalItem item) {
                        helper.setText(R.id.tv_goal_steps, String.valueOf(item.steps));
                        helper.itemView.setSelected(goalItems.indexOf(item) == selectedIndex);
                    }
                };
        adapter.setOnItemClickListener(new AdapterItemClickListener(this, 3));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        picker.setDisplayedValues(getContext().getResources().getStringArray(R.array.custom_goal_step));
        picker.setOnValueChangedListener(new StepGoalPickerListener(picker, this));
        picker.post(new ViewActionTask(this, picker, 3));

        List<View> pages = Arrays.asList(list, picker);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getContext().getString(position == 0 ? R.string.step_goal_recommended : R.string.step_goal_custom);
            }
        });
        pager.addOnPageChangeListener(new StepGoalPageListener(this));
        tabs.setupWithViewPager(pager);
        StepGoalTabListener tabListener = new StepGoalTabListener(this);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab.isSelected()) tabListener.onTabSelected(tab); else tabListener.onTabUnselected(tab);
        }
        tabs.addOnTabSelectedListener(tabListener);

        View cancel = findViewById(R.id.tv_step_goal_cancel);
        View save = findViewById(R.id.tv_step_goal_save);
        cancel.setOnClickListener(new ClickDispatcher(this, 19));
        save.setOnClickListener(new ClickDispatcher(this, 19));
    }

    /** The click of Save or Cancel (ClickDispatcher kind 19). */
    public static void handleClick(StepGoalDialog dialog, View v) {
        if (v.getId() == R.id.tv_step_goal_save) {
            int newGoal = dialog.isFirstPage ? dialog.selectedGoal : dialog.stepGoal;
            if (newGoal > 0) {
                if (dialog.listener != null) {
                    dialog.listener.onGoalSet(newGoal);
                }
                if (dialog.stepGoalSelectListener != null) {
                    dialog.stepGoalSelectListener.onGoalSet(newGoal);
                }
            }
        }
        dialog.dismiss();
    }
}
