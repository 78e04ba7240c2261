/*
 * Introduction page of the home pager: it embeds a PlanInstructionFragment for the current plan id
 * inside an observable scroll view. It also shows a start or renew button, chosen by subscription
 * state. Scroll events go to an InstructionScrollViewListener, and the ScrollProgressCallback set
 * from outside is kept in listener. On resume, a changed plan id is pushed to the child fragment
 * and the view scrolls back to the top. Each time the page becomes visible, the button is
 * refreshed.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.ui.base.WorkoutSupportFragment;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.view.ObservableScrollView;

import app.guide.PlanInstructionFragment;
import app.guide.ScrollProgressCallback;
import fitness.app.home.workout.training.shared.ui.action.InstructionScrollViewListener;
import fitness.app.home.workout.training.shared.ui.action.InstructionStartClickListener;

import com.zaldadex.workout.framework.data.WorkoutSp;
import app.subscription.SubscriptionPrefs;

public final class IndexInstructionFragment extends WorkoutSupportFragment {

    public ScrollProgressCallback listener;
    /**
     * Holds the plan id the child fragment shows; onResume compares it with the stored id to
     * detect a plan change.
     */
    public long lastUpdateTime = WorkoutSp.INSTANCE.getCurrPlanId();
    /**
     * Set when the button switches to the renew text; the button's click listener is given this
     * fragment.
     */
    public boolean renewRequired;

    @Override
    public int getLayout() {
        return R.layout.fragment_index_instruction;
    }

    @Override
    public void initView() {
        // The child is created with the plan id captured when this fragment was constructed.
        loadRootFragment(R.id.ly_fragment, PlanInstructionFragment.Factory.newInstance(lastUpdateTime, true, false, false));
        ObservableScrollView scrollView = (ObservableScrollView) getView().findViewById(R.id.ly_root);
        scrollView.setScrollViewListener(new InstructionScrollViewListener(this));

        updateStartButton();

        TextView tvSubscribe = (TextView) getView().findViewById(R.id.btn_start);
        tvSubscribe.setOnClickListener(new InstructionStartClickListener(this));
    }

    public final void updateStartButton() {
        boolean isVip = SubscriptionPrefs.INSTANCE.isSubscribed();

        TextView btnStart = (TextView) getView().findViewById(R.id.btn_start);

        // Subscribed users see no button. For the others, the text depends on getSubscribedInPass:
        // false gives start my journey, and true gives renew your subscription and sets
        // renewRequired.
        btnStart.setVisibility(isVip ? View.GONE : View.VISIBLE);

        if (isVip || !SubscriptionPrefs.INSTANCE.getSubscribedInPass()) {

            TextView btnStart2 = (TextView) getView().findViewById(R.id.btn_start);
            btnStart2.setText(getString(R.string.start_my_journey));

        } else {

            TextView btnStart3 = (TextView) getView().findViewById(R.id.btn_start);
            btnStart3.setText(getString(R.string.renew_your_subscription));
            renewRequired = true;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the callback so this fragment no longer refers to it after destruction.
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        long currentUpdatTime = WorkoutSp.INSTANCE.getCurrPlanId();
        // Only a changed id updates the child and scrolls back to the top, so returning with the
        // same plan keeps the scroll position.
        if (currentUpdatTime != lastUpdateTime) {
            lastUpdateTime = currentUpdatTime;
            PlanInstructionFragment findFragment = findChildFragment(PlanInstructionFragment.class);
            if (findFragment != null) {
                findFragment.setWorkoutId(lastUpdateTime);
            }
            ((ObservableScrollView) getView().findViewById(R.id.ly_root)).fullScroll(View.FOCUS_UP);
        }
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();
        // Re-evaluated on every visit, so a change in subscription state made elsewhere is shown.
        updateStartButton();
    }

    public final ScrollProgressCallback getListener() {
        return listener;
    }

    public final void setListener(ScrollProgressCallback instructionListener) {
        this.listener = instructionListener;
    }

    public static final IndexInstructionFragment newInstance() {
        return new IndexInstructionFragment();
    }
}
