/*
 * Shows a one-hour promotional purchase screen. It builds a countdown from the stored promotion
 * start time, animates a light and a gift image, shows a fixed price and discount text, and wires
 * close and buy buttons whose listeners are given this fragment. initView does all the wiring once
 * the root view exists. onDestroy detaches the countdown listener, so the clock no longer refers
 * to this fragment.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.ui.base.BaseFragment;
import androidx.core.content.res.ResourcesCompat;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.view.IapPriceView;

import com.solrodex.fliptimerviewlibrary.CountDownClock;

import fitness.app.home.workout.training.shared.data.AppConfig;
import fitness.app.home.workout.training.shared.ui.action.IapBuyClickListener;
import fitness.app.home.workout.training.shared.ui.action.IapCloseClickListener;
import fitness.app.home.workout.training.shared.ui.action.IapCountdownListener;
import fitness.app.home.workout.training.shared.ui.action.IapLightRunnable;
import fitness.app.home.workout.training.shared.util.ViewAnimationRunnable;

import common.text.format.builder.PickerStyler;

public final class IapPromoteFragment extends BaseFragment {

    /**
     * Stays null if the layout has no timerProgramCountdown view, which is why every use below
     * checks it first.
     */
    public CountDownClock countdownClock;

    public static final IapPromoteFragment newInstance() {
        return new IapPromoteFragment();
    }

    @Override
    public void initView() {
        countdownClock = getRootView().findViewById(R.id.timerProgramCountdown);

        // getFont and getMActivity need the fragment to be attached to its activity, so font and
        // clock setup are skipped when it is not; the image, price and button setup below still
        // runs.
        if (isAdded()) {
            Typeface customTypeface = ResourcesCompat.getFont(getMActivity(), R.font.exo2_bold);
            if (customTypeface != null) {
                if (countdownClock != null) {
                    countdownClock.setCustomTypeface(customTypeface);
                }
                if (countdownClock != null) {
                    countdownClock.setTagTypeface(customTypeface);
                }
            }
            // The offer runs for one hour from the promotion start time
            if (countdownClock != null) {
                // The argument is 3,600,000 ms minus the time elapsed since the promotion start. A
                // promotion that began 20 minutes ago (1,200,000 ms) passes 2,400,000, and once
                // more than an hour has passed the value is negative.
                countdownClock.b((60 * 60 * 1000) - (System.currentTimeMillis() - AppConfig.INSTANCE.getPromoteStartTime()));
            }
            if (countdownClock != null) {
                countdownClock.setCountdownListener(new IapCountdownListener(this));
            }
        }

        ImageView ivLight = (ImageView) getView().findViewById(R.id.iv_light);
        // View.post defers the runnable until the view is attached and laid out.
        ivLight.post(new IapLightRunnable(this));
        ImageView ivGift = (ImageView) getView().findViewById(R.id.iv_gift);
        if (ivGift != null) {
            ivGift.post(new ViewAnimationRunnable(ivGift));
        }

        IapPriceView priceView = (IapPriceView) getView().findViewById(R.id.view_price);
        // The price and the discount are fixed literals here, not read from any store or
        // configuration.
        priceView.setPrice("5");
        TextView tvBuy = (TextView) getView().findViewById(R.id.tv_buy);
        tvBuy.setText(getString(R.string.save_percent_now_with_excl, "50%"));

        TextView tvHurry = (TextView) getView().findViewById(R.id.tv_hurry);
        // The hurry and offer-expiry strings are appended back to back to the builder returned for
        // tv_hurry, with no separator added here.
        StringBuilder stringBuilder = PickerStyler.createBuilder(tvHurry, "tv_hurry");
        stringBuilder.append(getString(R.string.hurry));
        stringBuilder.append(getString(R.string.offer_expire));
        tvHurry.setText(stringBuilder.toString());

        ((ImageView) getView().findViewById(R.id.iv_close)).setOnClickListener(new IapCloseClickListener(this));
        ((TextView) getView().findViewById(R.id.tv_buy)).setOnClickListener(new IapBuyClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (countdownClock != null) {
            countdownClock.a();
        }
        // Clearing the listener drops the clock's hold on the IapCountdownListener, which was
        // built with this fragment.
        if (countdownClock != null) {
            countdownClock.setCountdownListener(null);
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_iap_promote;
    }

}
