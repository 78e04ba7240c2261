/*
 * Lists the user's training plans and switches between an empty state and the list. initView sets
 * up the RecyclerView with the lazily created adapter, spacing and item clicks, and binds both add
 * buttons; onResume reloads plans from MyPlanDataHelper each time the fragment comes back and
 * pushes them to the adapter. Tapping a plan records it as the current plan and opens its
 * instruction screen, while openAllActions resets the current plan id to 0.
 */
package com.zaldadex.workout.mytraining;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.ui.base.BaseFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter;
import com.zaldadex.workout.mytraining.adapter.SpacesItemDecoration;
import com.cylalor.workouthelper.utils.MyPlanDataHelper;
import com.cylalor.workouthelper.vo.MyTrainingPlan;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl;

import app.workout.modules.mytraining.MyTrainingAdapterProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public class MyTrainingFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
   /**
    * Starts empty, so until onResume loads data the empty state is what shows.
    */
   public List<MyTrainingPlan> plans = new ArrayList();
   /**
    * The adapter is built on the first getAdapter call by a MyTrainingAdapterProvider that
    * receives this fragment.
    */
   public final Lazy adapterLazy = LazyKt.lazy(new MyTrainingAdapterProvider(this));

   public static final List getPlans(MyTrainingFragment fragment) {
      return fragment.plans;
   }

   public final MyTrainingAdapter getAdapter() {
      return (MyTrainingAdapter)this.adapterLazy.getValue();
   }

   @Override
   public int getLayout() {
      return R.layout.fragment_my_training;
   }

   @Override
   public void initData() {
   }

   @Override
   public void initView() {
      RecyclerView recyclerView = (RecyclerView)this.getView().findViewById(R.id.recyclerView);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getMActivity()));
      recyclerView = (RecyclerView)this.getView().findViewById(R.id.recyclerView);
      recyclerView.setAdapter(this.getAdapter());
      ((RecyclerView)this.getView().findViewById(R.id.recyclerView)).addItemDecoration(new SpacesItemDecoration(this.getMActivity()));
      // Both add buttons share one listener class, told apart by its first argument: 0 for the top
      // button and 1 for the bottom one.
      this.getAdapter().setOnItemClickListener(this);
      ((ImageButton)this.getView().findViewById(R.id.training_add_btn)).setOnClickListener(new unnamed.AddPlanClickListener(0, this));
      ((ImageButton)this.getView().findViewById(R.id.training_add_btn_bottom)).setOnClickListener(new unnamed.AddPlanClickListener(1, this));
      this.updateEmptyState();
   }

   public void openAllActions() {
      Intent intent = new Intent(this.getMActivity(), AllActionsActivity.class);
      this.startActivity(intent);
      MyPlanDataHelper.INSTANCE.setCurPlanId((long)0);
   }

   @Override
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      // The plan comes from the adapter's data rather than plans, so the position matches what is
      // on screen.
      long planId = ((MyTrainingPlan)this.getAdapter().getData().get(position)).getId();
      MyPlanDataHelper.INSTANCE.setCurPlanId(planId);
      Intent intent = new Intent(this.getMActivity(), MyPlanInstructionActivityImpl.class);
      // The same id also travels in the "plan_id" extra as a long.
      intent.putExtra("plan_id", planId);
      this.startActivity(intent);
   }

   @Override
   public void onResume() {
      super.onResume();
      // Each resume replaces plans with a fresh list, so changes made on other screens appear on
      // return.
      this.plans = MyPlanDataHelper.INSTANCE.loadPlans();
      this.getAdapter().setNewData(this.plans);
      this.updateEmptyState();
   }

   /**
    * A null or empty plans list sets emptyFlag to 1, which makes the add layout VISIBLE (0) and
    * the bottom add button GONE (8); a non-empty list does the reverse.
    */
   public final void updateEmptyState() {
      int emptyFlag;
      checkEmpty: {
         List currentPlans = this.plans;
         if (currentPlans != null) {
            Collection collection = (Collection)currentPlans;
            if (!collection.isEmpty()) {
               emptyFlag = 0;
               break checkEmpty;
            }
         }

         emptyFlag = 1;
      }

      if (emptyFlag != 0) {
         LinearLayout addLayout = (LinearLayout)this.getView().findViewById(R.id.training_add_ll);
         addLayout.setVisibility(0);
         ImageButton bottomButton = (ImageButton)this.getView().findViewById(R.id.training_add_btn_bottom);
         bottomButton.setVisibility(8);
      } else {
         LinearLayout addLayout = (LinearLayout)this.getView().findViewById(R.id.training_add_ll);
         addLayout.setVisibility(8);
         ImageButton bottomButton = (ImageButton)this.getView().findViewById(R.id.training_add_btn_bottom);
         bottomButton.setVisibility(0);
      }

   }
}
