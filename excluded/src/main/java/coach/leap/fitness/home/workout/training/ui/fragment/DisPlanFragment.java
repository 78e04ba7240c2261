package coach.leap.fitness.home.workout.training.ui.fragment;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.ui.base.WorkoutSupportFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.workout.core.common.shared.module.ViewIds;
import app.workout.core.common.shared.module.model.PlanData;
import app.workout.core.common.shared.module.model.PlanItem;
import app.workout.core.common.shared.module.prefs.AppConfig;
import app.workout.core.common.shared.module.ui.plan.AdapterInitializer;
import app.workout.core.common.shared.module.ui.plan.LoadPlanCoroutine;
import app.workout.core.common.shared.module.ui.plan.TryNowClickListener;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.adapter.DisPlanAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylalor.explore.view.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import lib.fitness.helper.data.account.PlanPrefs;
import lib.fitness.helper.data.account.VipManager;
import lib.fitness.helper.data.user.GenderPrefs;
import lib.toolkit.general.async.DisplayUtils;
import lib.toolkit.general.media.ProgressHelper;

/**
 * Lists plans and, for non-VIP users, adds a header that promotes free workouts.
 */
public final class DisPlanFragment extends WorkoutSupportFragment implements CoroutineScope, DisPlanAdapter.PlanClickListener {

    public final CoroutineScope scope;
    public long selectedPlanId;
    public boolean isVip;
    public boolean lastTrialState;
    public double progress;
    public final List<PlanItem> items;
    public final Lazy adapterLazy;

    /**
     * These values are snapshots taken at construction; onSupportVisible compares against them to
     * decide whether to reload or refresh.
     */
    public DisPlanFragment() {
        this.scope = DisplayUtils.mainScope();
        this.selectedPlanId = PlanPrefs.instance.getCurrentPlanId();
        this.lastTrialState = GenderPrefs.isFemale();
        this.items = new ArrayList();
        // The adapter is built on the first getAdapter call, not here.
        this.adapterLazy = DisplayUtils.lazy(new AdapterInitializer(this));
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
        // A missing activity ends in a thrown null, so later code may assume the context exists.
        if (getMActivity() == null) {
            Intrinsics.a("context");
            throw null;
        }

        isVip = VipManager.instance.isVip();
        loadPlans();
    }

    public final void loadPlans() {
        DisplayUtils.launch(this, null, null, new LoadPlanCoroutine(this, null), 3, null);
    }

    public final void updateHeader() {
        if (!isAdded()) {
            return;
        }

        if (getMActivity() == null) {
            Intrinsics.a("context");
            throw null;
        }

        // VIP users get no header, and removing it also covers a user who became VIP since the
        // last show.
        if (VipManager.instance.isVip()) {
            getAdapter().removeAllHeaderView();
            return;
        }

        // An existing header is kept, so repeated visibility does not stack duplicate headers.
        if (getAdapter().getHeaderLayoutCount() > 0) {
            return;
        }

        View headerView = LayoutInflater.from(getMActivity()).inflate(R.layout.layout_dis_plan_free_pop, null);
        String tipText = getString(R.string.free_workouts_try, AppConfig.instance.getUserName());
        Intrinsics.a((Object) tipText, "getString(R.string.free_…kouts_try,AppSp.userName)");
        String firstLine = tipText.substring(0, l.l.h_2.a(tipText, "\n", 0, false, 6));
        Intrinsics.a((Object) firstLine, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        String secondLine = tipText.substring(l.l.h_2.a(tipText, "\n", 0, false, 6), tipText.length());
        Intrinsics.a((Object) secondLine, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        // The first part is drawn grey through Html, and the rest follows after a line break.
        tipText = "<font color='#cccccc'>" + firstLine + "</font><br />" + secondLine;

        View tvTip = headerView.findViewById(R.id.tv_tip);
        Intrinsics.a(tvTip, "headerView.findViewById<TextView>(R.id.tv_tip)");
        ((TextView) tvTip).setText(Html.fromHtml(tipText));

        ((TextView) headerView.findViewById(R.id.tv_try_now)).setOnClickListener(new TryNowClickListener(this));

        // Clearing before adding keeps exactly one header.
        getAdapter().removeAllHeaderView();
        getAdapter().addHeaderView(headerView);
    }

    @Override 
    public void onDestroy() {
        // Cancels the scope's coroutines, including plan loading, before the fragment tears down.
        DisplayUtils.cancel(this, null, 1);
        super.onDestroy();
    }

    @Override 
    public void onSupportVisible() {
        mDelegate.l();
        if (!isAdded()) {
            return;
        }

        updateHeader();
        // Progress is read for the previously selected plan id, not the current one from prefs.
        double oldProgress = progress;
        double newProgress = ProgressHelper.getPlanProgress(selectedPlanId);
        long oldPlanId = selectedPlanId;
        long newPlanId = PlanPrefs.instance.getCurrentPlanId();

        if (getMActivity() == null) {
            Intrinsics.a("context");
            throw null;
        }

        boolean oldIsVip = isVip;
        boolean newIsVip = VipManager.instance.isVip();
        boolean newTrialState = GenderPrefs.isFemale();

        // A trial-state change triggers a full reload and leaves the other snapshots as they were,
        // so the next visible pass can still refresh them.
        if (newTrialState != lastTrialState) {
            lastTrialState = newTrialState;
            loadPlans();
        } else if (newProgress != oldProgress || newPlanId != oldPlanId || newIsVip != oldIsVip) {
            selectedPlanId = newPlanId;
            progress = newProgress;
            isVip = newIsVip;
            getAdapter().setVip(isVip);
            // A full refresh is used because the VIP flag can affect every row.
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override 
    public void onPlanClick(PlanData data) {
        if (data == null) {
            Intrinsics.a("data");
            throw null;
        }

        if (!isAdded()) {
            return;
        }

        // Tapping the current plan opens the main screen; any other plan opens its preview.
        if (data.planId == selectedPlanId) {
            if (getMActivity() == null) {
                Intrinsics.a("context");
                throw null;
            }

            if (VipManager.instance.isVip()) {
                MainActivity.start(getMActivity(), "discover_plan", 0, 1);
            } else {
                MainActivity.start(getMActivity(), "discover_plan", 0, 0);
            }
        } else {
            InstructionPreviewActivity.Companion.start(getMActivity(), data.planId, true);
        }
    }

    public static final DisPlanFragment newInstance() {
        return new DisPlanFragment();
    }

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
     * Does nothing if the fragment is detached, and otherwise runs once the plans are available.
     */
    public static final void access$setupRecyclerView(DisPlanFragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }

        ScrollRecyclerView recyclerView = (ScrollRecyclerView) fragment.getView().findViewById(ViewIds.recycler_view);
        Intrinsics.a(recyclerView, "recycler_view");
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getMActivity()));

        recyclerView = (ScrollRecyclerView) fragment.getView().findViewById(ViewIds.recycler_view);
        Intrinsics.a(recyclerView, "recycler_view");
        recyclerView.setAdapter(fragment.getAdapter());
        fragment.getAdapter().removeAllFooterView();
        
        BaseQuickAdapter adapter = fragment.getAdapter();
        View footer = new View(fragment.getMActivity());
        // The footer spans the full width and is 90dp tall, giving space below the last item.
        footer.setLayoutParams(new RecyclerView.LayoutParams(-1, 
            (int)footer.getResources().getDimension(R.dimen.dp_90)));
        adapter.addFooterView(footer);
        
        // The header is set after the adapter is attached, so it lands on the adapter the list
        // actually shows.
        fragment.updateHeader();
    }
}
