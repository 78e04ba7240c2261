/*
 * Shows a filterable, sortable list of workouts, with the filter chosen from two groups of flow
 * items, szScale and famousClient, that WorkoutRepository loads. reloadFlowViews picks the
 * starting id through updateSelectedId, refills both groups, runs refreshList, sets up the
 * RecyclerView adapter and hands the groups to the two MyFlowLayout views with this fragment as
 * listener. When an item is tapped, onItemSelected stores its id in findNameHtml and calls
 * refreshList. refreshList reloads coachEmail for that id, sorts it by findNameFace, and updates
 * the count text and sort icon. Coroutines launched with this fragment as scope use the context of
 * httpClient, and onDestroy cancels that scope.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.ui.base.WorkoutSupportFragment;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.FeatureFlags;
import app.subscription.SubscriptionPrefs;
import app.util2.AppUtils;
import app.view.DebouncedClickListener;
import app.workout2.WorkoutRepository;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;
import coach.leap.fitness.home.workout.training.ui.adapter.WorkoutListAdapter;
import coach.leap.fitness.home.workout.training.view.MyFlowLayout;
import coach.leap.fitness.home.workout.training.view.MyFlowLayout.FlowItem;

import workout.app.core.base.main.common.ui.callback.AdapterInitializer;
import workout.app.core.base.main.common.ui.callback.InitWorkoutsAction;
import workout.app.core.base.main.common.ui.callback.ItemClickListener;
import workout.app.core.base.main.common.ui.callback.ResortClickListener;
import workout.app.core.base.main.common.ui.callback.ResumeWorkoutsAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import workout.data.WorkoutRecord;

import unnamed.WorkoutComparator;

/**
 * Implements OnItemSelectedListener so both flow layouts report taps here, and CoroutineScope so
 * launch(this, ...) runs in httpClient's context.
 */
public final class DisWorkoutsFragment extends WorkoutSupportFragment implements MyFlowLayout.OnItemSelectedListener, CoroutineScope {
    /**
     * Filled from SubscriptionPrefs in initData; reloadFlowViews passes it to updateSelectedId to
     * choose the starting id.
     */
    public boolean premiumEnabled;
    public final CoroutineScope httpClient = AppUtils.createIoScope();
    /**
     * Builds the list adapter lazily through AdapterInitializer; getAdapter casts the value, so it
     * must be a WorkoutListAdapter.
     */
    public final Lazy _initialPosition = LazyKt.lazy(new AdapterInitializer(this));
    /**
     * szScale feeds flow_view_target and famousClient feeds flow_view_part; both are cleared and
     * refilled in place by reloadFlowViews.
     */
    public final List<FlowItem> szScale = new ArrayList();
    public final List<FlowItem> famousClient = new ArrayList();
    /**
     * Workouts for the selected id; refreshList clears, refills and sorts this list in place
     * before notifying the adapter.
     */
    public final List<WorkoutRecord> coachEmail = new ArrayList();
    public SortMode findNameFace = SortMode.DEFAULT;
    public boolean isEnabled = FeatureFlags.isEnabled();
    /**
     * Id of the selected flow item, -1 until updateSelectedId or onItemSelected sets it;
     * refreshList searches szScale for it first, then famousClient.
     */
    public int findNameHtml = -1;
    /**
     * -1 means no workout is waiting; onSupportVisible opens any other value once the user is
     * subscribed.
     */
    public long pendingWorkoutId = -1L;
    /**
     * Static, so every instance shares it; starts at -100 and is only read and written through
     * getSavedPosition and setSavedPosition.
     */
    public static int m_poseStates = -100;

    public enum SortMode {
        DEFAULT,
        DURATION_ASC,
        DURATION_DESC
    }

    public static final boolean getIsEnabled(DisWorkoutsFragment fragment) {
        return fragment.isEnabled;
    }

    public static final int getFindNameHtml(DisWorkoutsFragment fragment) {
        return fragment.findNameHtml;
    }

    public static final List<WorkoutRecord> getCoachEmail(DisWorkoutsFragment fragment) {
        return fragment.coachEmail;
    }

    public static final Activity getHostActivity(DisWorkoutsFragment fragment) {
        return fragment.getMActivity();
    }

    public static final SortMode getFindNameFace(DisWorkoutsFragment fragment) {
        return fragment.findNameFace;
    }

    public static final List<FlowItem> getSzScale(DisWorkoutsFragment fragment) {
        return fragment.szScale;
    }

    public static final boolean getPremiumEnabled(DisWorkoutsFragment fragment) {
        return fragment.premiumEnabled;
    }

    public static final void accessBindResortClick(DisWorkoutsFragment fragment) {
        fragment.bindResortClick();
    }

    public static final void accessRefreshList(DisWorkoutsFragment fragment) {
        fragment.refreshList();
    }

    public static final int getSavedPosition() {
        return m_poseStates;
    }

    public static final DisWorkoutsFragment newInstance() {
        return new DisWorkoutsFragment();
    }

    public static final void setPendingWorkoutId(DisWorkoutsFragment fragment, long id) {
        fragment.pendingWorkoutId = id;
    }

    public static final void accessUpdateSelectedId(DisWorkoutsFragment fragment, boolean z) {
        fragment.updateSelectedId(z);
    }

    public static final void setPremiumEnabled(DisWorkoutsFragment fragment, boolean enabled) {
        fragment.premiumEnabled = enabled;
    }

    public static final void setIsEnabled(DisWorkoutsFragment fragment, boolean enabled) {
        fragment.isEnabled = enabled;
    }

    public static final void setSavedPosition(int i) {
        m_poseStates = i;
    }

    public static final void setFindNameHtml(DisWorkoutsFragment fragment, int id) {
        fragment.findNameHtml = id;
    }

    public static final void setFindNameFace(DisWorkoutsFragment fragment, SortMode mode) {
        fragment.findNameFace = mode;
    }

    @Override
    public void initData() {
        this.premiumEnabled = SubscriptionPrefs.INSTANCE.isSubscribed();
        // With CoroutineStart.DEFAULT the action is scheduled right away in this fragment's scope,
        // after premiumEnabled is already set.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitWorkoutsAction(this, null));
    }

    @Override
    public void onDestroy() {
        // Cancels the scope before super.onDestroy, so coroutines launched through launch(this,
        // ...) stop with the fragment.
        AppUtils.cancelScope(this, null);
        super.onDestroy();
    }

    @Override
    public void onSupportVisible() {
        this.mDelegate.onSupportVisible();
        try {
            // Launched on every visibility change, not only the first one.
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeWorkoutsAction(this, null));
            if (this.pendingWorkoutId != -1) {
                // If the user is not subscribed, the id stays pending and is tried again the next
                // time the fragment becomes visible.
                if (SubscriptionPrefs.INSTANCE.isSubscribed()) {
                    // The last two arguments are the companion start's defaults.
                    WorkoutInstructionActivity.Navigator.start(getMActivity(), this.pendingWorkoutId, 0, 0L);
                    // Reset only after start, so a pending workout opens at most once.
                    this.pendingWorkoutId = -1;
                }
            }
        } catch (Exception e2) {
            // Any exception from launching or starting the activity is printed and swallowed, so
            // becoming visible does not crash the fragment.
            e2.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dis_workouts;
    }

    /**
     * The first call creates the adapter through the lazy initializer.
     */
    public final WorkoutListAdapter getAdapter() {
        return (WorkoutListAdapter) this._initialPosition.getValue();
    }

    /**
     * If no item in either group has findNameHtml as its id, nothing changes: coachEmail is not
     * cleared and the adapter is not notified. For example, with findNameHtml = -2 and a matching
     * item in szScale, that item is marked, its workouts are loaded, the duration controls are
     * hidden and the list keeps repository order.
     */
    public final void refreshList() {
        if (!isAdded()) {
            return;
        }
        FlowItem fVar = null;
        Iterator<FlowItem> it = this.szScale.iterator();
        while (true) {
            if (it.hasNext()) {
                FlowItem next = it.next();
                if (next.id == this.findNameHtml) {
                    fVar = next;
                    break;
                }
            } else {
                break;
            }
        }
        // famousClient is searched only when szScale has no match, so an id found in both groups
        // resolves to the szScale item.
        if (fVar == null) {
            List<FlowItem> list = this.famousClient;
            Iterator<FlowItem> it2 = list.iterator();
            while (true) {
                if (it2.hasNext()) {
                    FlowItem next2 = it2.next();
                    if (next2.id == this.findNameHtml) {
                        fVar = next2;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (fVar != null) {
            // Other items are not unmarked here; onItemSelected clears the layouts and
            // resetSelection clears the flags before calling this.
            fVar.selected = true;
            List<WorkoutRecord> list2 = this.coachEmail;
            list2.clear();
            list2.addAll(WorkoutRepository.loadWorkouts(getMActivity(), fVar.id));
            // the ids -2 and -3 show no duration sorting controls
            if (fVar.id == -2 || fVar.id == -3) {
                ((ImageView) getView().findViewById(R.id.iv_duration)).setVisibility(8);
                ((TextView) getView().findViewById(R.id.tv_duration)).setVisibility(8);
                ((Layer) getView().findViewById(R.id.layer_resort)).setVisibility(8);
            } else {
                ((ImageView) getView().findViewById(R.id.iv_duration)).setVisibility(0);
                ((TextView) getView().findViewById(R.id.tv_duration)).setVisibility(0);
                ((Layer) getView().findViewById(R.id.layer_resort)).setVisibility(0);
                // Sorting happens only when the controls are shown, so ids -2 and -3 keep
                // repository order. Lists of 0 or 1 items are left alone, and the modes pass 0, 1
                // and 2 to WorkoutComparator.
                switch (this.findNameFace) {
                    case DEFAULT: {
                        List<WorkoutRecord> list3 = this.coachEmail;
                        if (list3.size() > 1) {
                            Collections.sort(list3, new WorkoutComparator(0));
                        }
                        break;
                    }
                    case DURATION_ASC: {
                        List<WorkoutRecord> list4 = this.coachEmail;
                        if (list4.size() > 1) {
                            Collections.sort(list4, new WorkoutComparator(1));
                        }
                        break;
                    }
                    case DURATION_DESC: {
                        List<WorkoutRecord> list5 = this.coachEmail;
                        if (list5.size() > 1) {
                            Collections.sort(list5, new WorkoutComparator(2));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Notified after the list is refilled and sorted, so the adapter sees the final order.
            getAdapter().notifyDataSetChanged();
            int i3 = this.coachEmail.size();
            // Only exactly one workout uses one_workout; 0 and 2 or more use many_workouts, e.g. 0
            // gives many_workouts with "0".
            if (i3 == 1) {
                TextView textView = (TextView) getView().findViewById(R.id.tv_workouts);
                textView.setText(getString(R.string.one_workout, String.valueOf(i3)));
            } else {
                TextView textView2 = (TextView) getView().findViewById(R.id.tv_workouts);
                textView2.setText(getString(R.string.many_workouts, String.valueOf(i3)));
            }
            // The icon follows findNameFace even when the controls are hidden; the label text is
            // the same for every mode.
            switch (this.findNameFace) {
                case DEFAULT: {
                    ((ImageView) getView().findViewById(R.id.iv_duration)).setImageResource(R.drawable.icon_general_sort_off);
                    TextView textView3 = (TextView) getView().findViewById(R.id.tv_duration);
                    textView3.setText(getString(R.string.duration));
                    break;
                }
                case DURATION_ASC: {
                    ((ImageView) getView().findViewById(R.id.iv_duration)).setImageResource(R.drawable.icon_general_sort_up);
                    TextView textView4 = (TextView) getView().findViewById(R.id.tv_duration);
                    textView4.setText(getString(R.string.duration));
                    break;
                }
                case DURATION_DESC: {
                    ((ImageView) getView().findViewById(R.id.iv_duration)).setImageResource(R.drawable.icon_general_sort_down);
                    TextView textView5 = (TextView) getView().findViewById(R.id.tv_duration);
                    textView5.setText(getString(R.string.duration));
                    break;
                }
                default:
                    break;
            }
        }
    }

    public final void updateSelectedId(boolean z) {
        // -3 when the flag is off, otherwise -2 or -1 depending on the repository
        if (z) {
            // Example: z true and hasPremium() true gives -2, so refreshList hides the duration
            // controls; hasPremium() false gives -1, and the controls stay visible if a matching
            // item exists.
            this.findNameHtml = WorkoutRepository.hasPremium() ? -2 : -1;
        } else {
            this.findNameHtml = -3;
        }
    }

    /**
     * The id is chosen and both groups are refilled before refreshList, so the lookup searches the
     * new items rather than the old ones.
     */
    public static final void reloadFlowViews(DisWorkoutsFragment fragment) {
        fragment.updateSelectedId(fragment.premiumEnabled);
        fragment.szScale.clear();
        List<FlowItem> list = fragment.szScale;
        list.addAll(WorkoutRepository.loadTargetItems(fragment.getMActivity()));
        fragment.famousClient.clear();
        List<FlowItem> list2 = fragment.famousClient;
        list2.addAll(WorkoutRepository.loadPartItems(fragment.getMActivity()));
        fragment.refreshList();
        if (fragment.isAdded()) {
            // Old footers are removed before one new spacer is added, so repeated reloads leave a
            // single footer.
            fragment.getAdapter().removeAllFooterView();
            RecyclerView recyclerView = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view_workouts);
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getMActivity()));
            RecyclerView recyclerView2 = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view_workouts);
            recyclerView2.setAdapter(fragment.getAdapter());
            fragment.getAdapter().setOnItemClickListener(new ItemClickListener(fragment));
            View view = new View(fragment.getMActivity());
            // The spacer is full width (-1 is MATCH_PARENT) and as tall as the dp_90 dimension.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) view.getResources().getDimension(R.dimen.dp_90)));
            fragment.getAdapter().addFooterView(view);
        }
        ((MyFlowLayout) fragment.getView().findViewById(R.id.flow_view_target)).setItems(fragment.szScale, fragment);
        ((MyFlowLayout) fragment.getView().findViewById(R.id.flow_view_part)).setItems(fragment.famousClient, fragment);
    }

    /**
     * Clears the flags in both groups, then marks the first item matching findNameHtml in each
     * group, so one item per group can end up marked. It then refreshes both layouts and calls
     * refreshList.
     */
    public static final void resetSelection(DisWorkoutsFragment fragment) {
        for (FlowItem item : fragment.szScale) {
            item.selected = false;
        }
        for (FlowItem item : fragment.famousClient) {
            item.selected = false;
        }
        FlowItem target = null;
        for (FlowItem item : fragment.szScale) {
            if (item.id == fragment.findNameHtml) {
                target = item;
                break;
            }
        }
        if (target != null) {
            target.selected = true;
        }
        FlowItem part = null;
        for (FlowItem item : fragment.famousClient) {
            if (item.id == fragment.findNameHtml) {
                part = item;
                break;
            }
        }
        if (part != null) {
            part.selected = true;
        }
        ((MyFlowLayout) fragment.getView().findViewById(R.id.flow_view_target)).refreshSelection();
        ((MyFlowLayout) fragment.getView().findViewById(R.id.flow_view_part)).refreshSelection();
        fragment.refreshList();
    }

    @Override // coach.leap.fitness.home.workout.training.view.MyFlowLayout.OnItemSelectedListener
    public void onItemSelected(int i) {
        ((MyFlowLayout) getView().findViewById(R.id.flow_view_target)).clearSelection();
        ((MyFlowLayout) getView().findViewById(R.id.flow_view_part)).clearSelection();
        // Both layouts are cleared first, so refreshList can mark only the newly chosen item.
        this.findNameHtml = i;
        refreshList();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Returning httpClient's context means anything launched with this fragment as scope
        // belongs to the scope that onDestroy cancels.
        return this.httpClient.getCoroutineContext();
    }

    /**
     * Reached through accessBindResortClick; each call replaces the layer's click listener with a
     * new debounced one wrapping ResortClickListener.
     */
    public final void bindResortClick() {
        Layer layer = (Layer) getView().findViewById(R.id.layer_resort);
        ResortClickListener listener = new ResortClickListener(this);
        // repeated clicks within 600 ms are ignored
        layer.setTag(1123461123, Long.valueOf(600L));
        layer.setOnClickListener(new DebouncedClickListener<>(layer, listener));
    }
}
