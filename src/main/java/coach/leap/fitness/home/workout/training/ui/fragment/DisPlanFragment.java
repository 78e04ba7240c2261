/*
 * Fragment that lists workout plans in a recycler view, with loading done by a coroutine in an IO
 * scope created at construction and cancelled in onDestroy. initData caches the subscription state
 * and launches LoadPlanCoroutine. Static accessor methods expose fields, the item list and the
 * list setup to other classes. Each time the fragment becomes visible, cached plan id, progress,
 * subscription and free-access values are compared with the current prefs to choose between a full
 * reload and an adapter refresh. Non-subscribers get a header with a try-now tip. Item clicks open
 * either the main screen or a plan preview.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.ui.base.WorkoutSupportFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.workout.core.common.shared.module.ui.plan.AdapterInitializer;
import app.workout.core.common.shared.module.ui.plan.LoadPlanCoroutine;
import app.workout.core.common.shared.module.ui.plan.TryNowClickListener;

import app.billing.FeatureFlags;
import app.subscription.SubscriptionPrefs;
import app.util2.AppUtils;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.adapter.DisPlanAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylalor.explore.view.ScrollRecyclerView;
import com.cylalor.workouthelper.utils.WorkoutProgressSp;
import com.zaldadex.workout.framework.data.WorkoutSp;

import java.util.ArrayList;
import java.util.List;

import workout.data.ExerciseItem;
import workout.data.WorkoutPlan;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DisPlanFragment extends WorkoutSupportFragment implements CoroutineScope, DisPlanAdapter.OnItemClickListener {

    /**
     * getCoroutineContext delegates to this scope, so launch(this, ...) runs in it and
     * cancelScope(this) stops it.
     */
    public final CoroutineScope scope;
    /**
     * Taken from prefs at construction and compared with the current plan id on each visibility.
     */
    public long selectedPlanId;
    public boolean isVip;
    public boolean lastTrialState;
    /**
     * Stays 0.0 until set through the accessor or by onSupportVisible.
     */
    public double progress;
    public final List<ExerciseItem> items;
    /**
     * The adapter is built by AdapterInitializer on the first getAdapter call, not in the
     * constructor.
     */
    public final Lazy adapterLazy;

    public DisPlanFragment() {
        this.scope = AppUtils.createIoScope();
        this.selectedPlanId = WorkoutSp.INSTANCE.getCurrPlanId();
        // A later change of this flag triggers a full reload instead of a refresh.
        this.lastTrialState = FeatureFlags.isFreeAccessEnabled();
        this.items = new ArrayList();
        this.adapterLazy = LazyKt.lazy(new AdapterInitializer(this));
    }

    public final DisPlanAdapter getAdapter() {
        return (DisPlanAdapter) this.adapterLazy.getValue();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    @Override 
    public int getLayout() {
        return R.layout.fragment_dis_plan;
    }

    @Override 
    public void initData() {
        // Fails fast with Kotlin's uninitialized-property exception, naming "context", when no
        // host activity is set.
        if (getMActivity() == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        isVip = SubscriptionPrefs.INSTANCE.isSubscribed();
        loadPlans();
    }

    public final void loadPlans() {
        // EmptyCoroutineContext adds nothing, so the dispatcher comes from the scope, and DEFAULT
        // start schedules the loader immediately.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPlanCoroutine(this, null));
    }

    public final void updateHeader() {
        if (!isAdded()) {
            return;
        }

        if (getMActivity() == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        // Subscribers never see the header; it is removed and nothing else is done.
        if (SubscriptionPrefs.INSTANCE.isSubscribed()) {
            getAdapter().removeAllHeaderView();
            return;
        }

        // An existing header is kept, so repeated calls from onSupportVisible do not rebuild it.
        if (getAdapter().getHeaderLayoutCount() > 0) {
            return;
        }

        View headerView = LayoutInflater.from(getMActivity()).inflate(R.layout.layout_dis_plan_free_pop, null);
        String tipText = getString(R.string.free_workouts_try, AppSp.instance.getUserName());
        Intrinsics.checkNotNullExpressionValue(tipText, "getString(R.string.free_…kouts_try,AppSp.userName)");
        // The tip must contain a newline, or indexOf returns -1 and substring throws. For "A\nB",
        // firstLine is "A" and secondLine is "\nB", and Html.fromHtml treats that newline as
        // whitespace.
        String firstLine = tipText.substring(0, tipText.indexOf("\n"));
        Intrinsics.checkNotNullExpressionValue(firstLine, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        String secondLine = tipText.substring(tipText.indexOf("\n"), tipText.length());
        Intrinsics.checkNotNullExpressionValue(secondLine, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        // The first line is shown grey, and the br tag supplies the visible line break.
        tipText = "<font color='#cccccc'>" + firstLine + "</font><br />" + secondLine;

        View tvTip = headerView.findViewById(R.id.tv_tip);
        Intrinsics.checkNotNullExpressionValue(tvTip, "headerView.findViewById<TextView>(R.id.tv_tip)");
        ((TextView) tvTip).setText(Html.fromHtml(tipText));

        ((TextView) headerView.findViewById(R.id.tv_try_now)).setOnClickListener(new TryNowClickListener(this));

        // Clearing first keeps the adapter at one header at most.
        getAdapter().removeAllHeaderView();
        getAdapter().addHeaderView(headerView);
    }

    @Override 
    public void onDestroy() {
        // The scope is cancelled before the base teardown, so no loader keeps running against a
        // destroyed fragment.
        AppUtils.cancelScope(this, null);
        super.onDestroy();
    }

    @Override 
    public void onSupportVisible() {
        // The delegate is notified even when the fragment is not added.
        mDelegate.onSupportVisible();
        if (!isAdded()) {
            return;
        }

        updateHeader();
        // Progress is read for the current plan id from prefs.
        double oldProgress = progress;
        long newPlanId = WorkoutSp.INSTANCE.getCurrPlanId();
        double newProgress = WorkoutProgressSp.getCompletionRate(newPlanId);
        long oldPlanId = selectedPlanId;

        if (getMActivity() == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        boolean oldIsVip = isVip;
        boolean newIsVip = SubscriptionPrefs.INSTANCE.isSubscribed();
        boolean newTrialState = FeatureFlags.isFreeAccessEnabled();

        // A change in the free-access flag takes priority and reloads everything; the cached plan
        // id, progress and subscription values are not updated in this branch.
        if (newTrialState != lastTrialState) {
            lastTrialState = newTrialState;
            loadPlans();
        } else if (newProgress != oldProgress || newPlanId != oldPlanId || newIsVip != oldIsVip) {
            selectedPlanId = newPlanId;
            progress = newProgress;
            isVip = newIsVip;
            getAdapter().setPro(isVip);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override 
    public void onItemClick(WorkoutPlan data) {
        // A null plan fails with Kotlin's parameter-null check for "data".
        if (data == null) {
            Intrinsics.checkNotNullParameter(data, "data");
            throw null;
        }

        if (!isAdded()) {
            return;
        }

        // Tapping the current plan opens MainActivity with a last argument of 1 for subscribers
        // and 0 otherwise. Any other plan opens the instruction preview with its id and true.
        if (data.getPlanId() == selectedPlanId) {
            if (getMActivity() == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }

            if (SubscriptionPrefs.INSTANCE.isSubscribed()) {
                MainActivity.start(getMActivity(), "discover_plan", 0, 1);
            } else {
                MainActivity.start(getMActivity(), "discover_plan", 0, 0);
            }
        } else {
            InstructionPreviewActivity.Launcher.start(getMActivity(), data.getPlanId(), true);
        }
    }

    public static final DisPlanFragment newInstance() {
        return new DisPlanFragment();
    }

    /**
     * The following static accessors let other classes read and write this fragment's state.
     */
    public static final void access$setProgress$p(DisPlanFragment fragment, double newProgress) {
        fragment.progress = newProgress;
    }

    public static final Activity access$activityOf$p(DisPlanFragment fragment) {
        return fragment.getMActivity();
    }

    public static final long access$getSelectedPlanId$p(DisPlanFragment fragment) {
        return fragment.selectedPlanId;
    }

    public static final List access$getItems$p(DisPlanFragment fragment) {
        return fragment.items;
    }

    /**
     * Returns early when detached; otherwise it attaches a vertical linear layout and the adapter
     * to the list.
     */
    public static final void access$setupRecyclerView(DisPlanFragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }

        ScrollRecyclerView recyclerView = (ScrollRecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_view");
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getMActivity()));

        recyclerView = (ScrollRecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_view");
        recyclerView.setAdapter(fragment.getAdapter());
        // Removing old footers first means repeated setup keeps a single footer.
        fragment.getAdapter().removeAllFooterView();
        
        BaseQuickAdapter adapter = fragment.getAdapter();
        View footer = new View(fragment.getMActivity());
        // -1 is MATCH_PARENT, so the empty footer spans the width and pads the end of the list by
        // the dp_90 height.
        footer.setLayoutParams(new RecyclerView.LayoutParams(-1, 
            (int)footer.getResources().getDimension(R.dimen.dp_90)));
        adapter.addFooterView(footer);
        
        // The header is set up only after the adapter is attached to the list.
        fragment.updateHeader();
    }
}
