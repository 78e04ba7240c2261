package app.guide;

import android.view.View;

import app.content.ExerciseVo;

import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.DisExercisesFragment;
import coach.leap.fitness.home.workout.training.ui.fragment.GuideGoalFragment;
import coach.leap.fitness.home.workout.training.ui.fragment.GuidePreferActivityFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.widget.WeekDaySelectLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.util3.ArgChecks;

/**
 * Item click handling for several adapters; the kind selects which owner is handled.
 */
public final class ItemClickDispatcher implements BaseQuickAdapter.OnItemClickListener {
        public final int kind;
        public final Object owner;

        public ItemClickDispatcher(Object owner, int kind) {
            this.kind=kind;
            this.owner = owner;
        }
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            switch (kind) {
                case 0: {
                    DisExercisesFragment f = (DisExercisesFragment) owner;
                    ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));
                    if (f.isAdded()) {
                        ExerciseVo exercise = f.exerciseList.get(position);
                        ExerciseInstructionActivity.Companion.start(f.requireActivity(), -1L, 0, 0, exercise.id, false);
                    }
                }
                return;
                case 1: {
                    GuideGoalFragment f = (GuideGoalFragment) owner;

                    ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));
                    GuideGoalFragment.GoalItem item = f.goalItems.get(position);
                    int itemGoalType = item.goalType;
                    if (f.selectedPosition == null || itemGoalType != (f.selectedPosition).intValue()) {
                        {
                            f.selectedPosition = Integer.valueOf(item.goalType);
                            Iterator<GuideGoalFragment.GoalItem> iterator = f.goalItems.iterator();
                            while (iterator.hasNext()) {
                                GuideGoalFragment.GoalItem it = iterator.next();
                                Integer selected = f.selectedPosition;
                                it.selected = selected != null && it.goalType == selected.intValue();
                            }
                            f.startLoading();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                    return;
                case 2: {
                    GuidePreferActivityFragment f = (GuidePreferActivityFragment) owner;
                    ArgChecks.checkParameterNotNull(f, com.google.gson.internal.g_2.c("", ""));
                    GuidePreferActivityFragment.PreferOption item = f.preferItems.get(position);
                    int tag = item.id;
                    if (f.userPartData.getPartList().contains(tag)) {
                        if (f.userPartData.getPartList().size() != 1) {
                            f.userPartData.getPartList().remove(Integer.valueOf(tag));
                            item.selected = false;
                        }
                    } else {
                        f.userPartData.getPartList().add(tag);
                        item.selected = true;
                    }
                    f.startLoading();
                    adapter.notifyDataSetChanged();
                }
                    return;
                default: {
                    WeekDaySelectLayout layout = (WeekDaySelectLayout) owner;

                    ArgChecks.checkParameterNotNull(layout, "this$0");

                    List<?> src = layout.days;
                    Collection dst = new ArrayList();

                    Iterator iterator = src.iterator();

                    Object element;
                    while (iterator.hasNext()) {
                        element = iterator.next();
                        if (((WeekDaySelectLayout.CheckBoxBean) element).isChecked()) {
                            dst.add(element);
                        }
                    }
                    WeekDaySelectLayout.CheckBoxBean checkBoxBean2 = layout.days.get(position);
                    if (dst.size() > 1 || !checkBoxBean2.isChecked()) {
                        checkBoxBean2.setChecked(!checkBoxBean2.isChecked());
                        layout.days.set(position, checkBoxBean2);
                        adapter.notifyItemChanged(position);
                        if (layout.changedListener != null) {
                            layout.changedListener.onChanged(layout.getReminder());
                        }
                    }
                }

            }
        }
    }
