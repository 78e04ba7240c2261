package workout.app.core.base.main.common.ui.callback;

import app.billing.FeatureFlags;
import app.subscription.SubscriptionPrefs;

import coach.leap.fitness.home.workout.training.ui.fragment.DisWorkoutsFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * DisWorkoutsFragment.onSupportVisible's coroutine body (main scope): a change of subscription or
 * of the gender set rebuilds the chips; a chip asked for from elsewhere (the saved position, -100
 * for none) is chosen and then cleared.
 */
public final class ResumeWorkoutsAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DisWorkoutsFragment fragment;

    public ResumeWorkoutsAction(DisWorkoutsFragment fragment, Continuation<?> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Without a view there are no chips to rebuild. The asked-for chip stays saved for the
        // next visit.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return Unit.INSTANCE;
        }
        boolean premium = SubscriptionPrefs.INSTANCE.isSubscribed();
        boolean enabled = FeatureFlags.isEnabled();
        // Rebuilds only when either value changed since it was last stored, then stores both.
        if (premium != DisWorkoutsFragment.getPremiumEnabled(fragment) || enabled != DisWorkoutsFragment.getIsEnabled(fragment)) {
            DisWorkoutsFragment.setPremiumEnabled(fragment, premium);
            DisWorkoutsFragment.setIsEnabled(fragment, enabled);
            DisWorkoutsFragment.reloadFlowViews(fragment);
        }
        int saved = DisWorkoutsFragment.getSavedPosition();
        // -100 means no chip was asked for.
        if (saved != -100) {
            DisWorkoutsFragment.setFindNameHtml(fragment, saved);
            DisWorkoutsFragment.resetSelection(fragment);
            // Cleared last, so the chip is chosen once and not again on the next resume.
            DisWorkoutsFragment.setSavedPosition(-100);
        }
        return Unit.INSTANCE;
    }
}
