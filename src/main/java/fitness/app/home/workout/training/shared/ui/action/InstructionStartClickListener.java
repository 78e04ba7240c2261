package fitness.app.home.workout.training.shared.ui.action;

import android.view.View;

import app.subscription.SubscriptionPrefs;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexInstructionFragment;

import com.google.gson.internal.g_2;

import lanronia.LanroNiaDialog;

/**
 * The introduction page's start / renew button (the body of its twin's click, ClickDispatcher3 case 16):
 * a subscriber goes to the plan page, an expired one is asked to renew first, anyone else opens the
 * premium screen (from page 5).
 */
public final class InstructionStartClickListener implements View.OnClickListener, LanroNiaDialog.DialogActionListener {
    public final IndexInstructionFragment fragment;

    public InstructionStartClickListener(IndexInstructionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // requireActivity below throws once the fragment is detached.
        if (!fragment.isAdded()) {
            return;
        }
        // A subscription is checked before renewRequired, so a current subscriber never sees the
        // expiry dialog.
        if (SubscriptionPrefs.INSTANCE.isSubscribed()) {
            MainActivity.launch(fragment.requireActivity(), g_2.c("", ""), 0, 1);
        } else if (!fragment.renewRequired) {
            PremiumActivity.Companion.start(fragment.requireActivity(), 5, null);
        } else {
            // this receives the dialog's answer: OK opens the premium screen and Cancel does
            // nothing.
            new LanroNiaDialog(fragment.requireActivity(), fragment.getString(R.string.your_subscription_expired), fragment.getString(R.string.your_subscription_expired_des),
                    fragment.getString(R.string.action_ok), fragment.getString(R.string.action_cancel), this).show();
        }
    }

    @Override
    public void onPositive() {
        // OK on the expiry dialog opens the premium screen through launch rather than start, still
        // from page 5.
        PremiumActivity.Companion.launch(fragment.requireActivity(), 5);
    }

    @Override
    public void onNegative() {
    }
}
