/*
 * Premium purchase screen. It picks one of three price layouts from how it was opened and, for
 * some origins, from how long ago the stored new-user time was. It then restyles its views for
 * that layout and wires the close, back, restore, offer and buy controls to listeners that call
 * back into it. start launches it with an origin code, and getFromType yields that code from a
 * lazy supplier, computed once; initView and onBackPressed branch on whether it is 0. The activity
 * is its own main-thread coroutine scope, cancelled in onDestroy, and on purchase success it
 * queues a toast and hands over to the main screen.
 */
package coach.leap.fitness.home.workout.training.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.ui.base.BaseActivity;
import androidx.fragment.app.FragmentTransaction;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import app.guide.IapPromoteFragment;
import coach.leap.fitness.home.workout.training.view.IapPriceView;

import app.plan.AppGlobals;
import app.util2.AppUtils;
import billing.store.PurchaseStore;
import coach.leap.fitness.home.workout.training.data.AppSp;
import com.android.billing.data.SkuDetail;
import toast.ToastData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import unnamed.IapNavClickListener;

import workout.app.core.base.common.shared.ui.activity.FromTypeSupplier;
import workout.app.core.base.common.shared.ui.activity.OfferClickListener;
import workout.app.core.base.common.shared.ui.activity.RestoreClickListener;
import workout.app.core.base.common.shared.ui.activity.ViewClickListener;

public final class IapActivity extends BaseActivity implements CoroutineScope {
    /**
     * Main-thread scope that getCoroutineContext exposes, so coroutines launched on this activity
     * run on the main thread until onDestroy cancels them.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * Evaluated on the first getValue call and cached for the rest of the activity's life.
     */
    public final Lazy fromType$delegate = LazyKt.lazy(new FromTypeSupplier(this));
    /**
     * Holds one of "10", "5" or "66"; initView overwrites this default before it reads the field.
     */
    public String priceType = "10";

    /**
     * Static accessors let listener classes outside this activity read the origin code and the
     * chosen price type.
     */
    public static final int readFromType(IapActivity iapActivity) {
        return iapActivity.getFromType();
    }

    public static final String getPriceType(IapActivity iapActivity) {
        return iapActivity.priceType;
    }

    /**
     * Stores the toast in the shared global so the next screen can show it. It then opens the main
     * screen with the "iap" tag and finishes, so the purchase screen is closed behind it.
     */
    public final void onPurchaseSuccess() {
        AppGlobals.toastInfo = new ToastData("*", 0,
                getString(R.string.upgraded_to_premium));
        MainActivity.start(this, "iap", 0, 1);
        finish();
    }

    @Override
    public void initView() {
        AppUtils.addStatusBarPaddingAndHeight((FrameLayout) findViewById(R.id.ly_top), false);
        AppUtils.setTransparentStatusBar(this, false);

        long currentTimeMillis = System.currentTimeMillis();
        // Origin 0 always gets the "10" layout; any other origin picks "66" or "5" by elapsed
        // time. Example: 60 * 60 * 1000 = 3,600,000 ms, so a stored time two hours old gives "66"
        // and one ten minutes old gives "5".
        if (getFromType() == 0) {
            priceType = "10";
        } else {
            long lastInAppGuideTime = AppSp.INSTANCE.getNewUserTime();
            // more than an hour since the last guide
            if ((currentTimeMillis - lastInAppGuideTime) > 60 * 60 * 1000) {
                priceType = "66";
            } else {
                priceType = "5";
            }
        }

        View view_btn = findViewById(R.id.view_btn);
        view_btn.setOnClickListener(new ViewClickListener(this));

        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new IapNavClickListener(0, this));
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new IapNavClickListener(1, this));
        ((TextView) findViewById(R.id.tv_restore)).setOnClickListener(new RestoreClickListener(this));

        String priceType = this.priceType;
        // Each hash branch is confirmed with equals, so only the exact strings select a layout.
        // "5" hashes to 53, "10" to 49 * 31 + 48 = 1567 and "66" to 54 * 31 + 54 = 1728.
        int hashCode = priceType.hashCode();
        if (hashCode == 53) {
            if (priceType.equals("5")) {
                // commitAllowingStateLoss lets the fragment swap go through even if the state has
                // already been saved. Any exception is printed and swallowed, so the screen still
                // opens without the promotion.
                try {
                    FrameLayout fl_promote = (FrameLayout) findViewById(R.id.ly_promote);
                    Intrinsics.checkExpressionValueIsNotNull((Object) fl_promote, "ly_promote");
                    fl_promote.setVisibility(View.VISIBLE);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Intrinsics.checkExpressionValueIsNotNull((Object) fragmentTransaction, "supportFragmentManager.beginTransaction()");
                    fragmentTransaction.replace(R.id.ly_promote, new IapPromoteFragment());
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (hashCode == 1567) {
            if (priceType.equals("10")) {
                TextView tv_pay_tip = (TextView) findViewById(R.id.tv_pay_tip);
                Intrinsics.checkExpressionValueIsNotNull((Object) tv_pay_tip, "tv_pay_tip");
                // Uses the store's yearly price text when its details are available; if
                // getSkuDetail returns null, the fixed "$59.99" text is shown instead.
                SkuDetail yearlyProduct = PurchaseStore.INSTANCE.getSkuDetail("coach.leap.fitness.home.workout.training.yearly");
                String price;
                if (yearlyProduct != null) {
                    price = yearlyProduct.getPrice();
                    Intrinsics.checkExpressionValueIsNotNull((Object) price, "priceText");
                } else {
                    price = "$59.99";
                }
                tv_pay_tip.setText(getString(R.string.money_per_year, new Object[]{price}));
            }
        } else if (hashCode == 1728) {
            if (priceType.equals("66")) {
                // Heights are set directly on the existing layout params, with each dimension
                // resource cast to int, which drops any fractional pixel.
                Space space_1 = (Space) findViewById(R.id.space_1);
                Intrinsics.checkExpressionValueIsNotNull((Object) space_1, "space_1");
                space_1.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dp_140);

                Space space_4 = (Space) findViewById(R.id.space_4);
                Intrinsics.checkExpressionValueIsNotNull((Object) space_4, "space_4");
                space_4.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dp_38);

                Space space_5 = (Space) findViewById(R.id.space_5);
                Intrinsics.checkExpressionValueIsNotNull((Object) space_5, "space_5");
                space_5.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dp_28);

                IapPriceView view_price = (IapPriceView) findViewById(R.id.view_price);
                // The price view renders the "66" offer, while the premium title, tagline and pay
                // tip are hidden and the one-time-offer text is shown instead.
                view_price.showPrice(this.priceType);

                TextView tv_premium = (TextView) findViewById(R.id.tv_premium);
                Intrinsics.checkExpressionValueIsNotNull((Object) tv_premium, "tv_premium");
                tv_premium.setVisibility(View.INVISIBLE);

                TextView tv_one_time_offer = (TextView) findViewById(R.id.tv_one_time_offer);
                Intrinsics.checkExpressionValueIsNotNull((Object) tv_one_time_offer, "tv_one_time_offer");
                tv_one_time_offer.setVisibility(View.VISIBLE);

                TextView tv_better_self = (TextView) findViewById(R.id.tv_better_self);
                Intrinsics.checkExpressionValueIsNotNull((Object) tv_better_self, "tv_better_self");
                tv_better_self.setVisibility(View.GONE);

                TextView tv_pay_tip = (TextView) findViewById(R.id.tv_pay_tip);
                Intrinsics.checkExpressionValueIsNotNull((Object) tv_pay_tip, "tv_pay_tip");
                tv_pay_tip.setVisibility(View.GONE);

                IapPriceView view_price1 = (IapPriceView) findViewById(R.id.view_price);
                Intrinsics.checkExpressionValueIsNotNull((Object) view_price1, "view_price");
                view_price1.setVisibility(View.VISIBLE);

                View view_btn2 = findViewById(R.id.view_btn);
                view_btn2.setBackgroundResource(R.drawable.bg_round_gradient_r_30);

                View view_btn3 = findViewById(R.id.view_btn);
                Intrinsics.checkExpressionValueIsNotNull((Object) view_btn3, "view_btn");
                view_btn3.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dp_60);
            }
        }

        // The back icon ends up invisible for either origin.
        if (getFromType() == 0) {
            ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
            Intrinsics.checkExpressionValueIsNotNull((Object) iv_back, "iv_back");
            iv_back.setVisibility(View.INVISIBLE);
        } else {
            ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
            Intrinsics.checkExpressionValueIsNotNull((Object) iv_back, "iv_back");
            iv_back.setVisibility(View.INVISIBLE);
        }

        TextView tv_restore = (TextView) findViewById(R.id.tv_restore);
        Intrinsics.checkExpressionValueIsNotNull((Object) tv_restore, "tv_restore");
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on just after.
        TextPaint paint = tv_restore.getPaint();
        Intrinsics.checkExpressionValueIsNotNull((Object) paint, "tv_restore.paint");
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView tv_restore2 = (TextView) findViewById(R.id.tv_restore);
        Intrinsics.checkExpressionValueIsNotNull((Object) tv_restore2, "tv_restore");
        TextPaint paint2 = tv_restore2.getPaint();
        Intrinsics.checkExpressionValueIsNotNull((Object) paint2, "tv_restore.paint");
        paint2.setAntiAlias(true);

        // The one-time-offer text gets its own listener; this method makes it visible only in the
        // "66" layout.
        TextView tv_one_time_offer = (TextView) findViewById(R.id.tv_one_time_offer);
        tv_one_time_offer.setOnClickListener(new OfferClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // A screen opened with origin 0 returns to the main screen on back, passing 1, 0 where
        // onPurchaseSuccess passes 0, 1. Other origins just close.
        if (getFromType() == 0) {
            MainActivity.start(this, "iap", 1, 0);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every coroutine started in this scope before the activity is torn down.
        CoroutineScopeKt.cancel(this, null);
        super.onDestroy();
    }

    /**
     * A null context throws; otherwise the origin code travels as the "EXTRA_FROM" int extra.
     */
    public static final void start(Context context, int from) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        Intent intent = new Intent(context, IapActivity.class);
        intent.putExtra("EXTRA_FROM", from);
        context.startActivity(intent);
    }

    public final int getFromType() {
        // Unwraps the lazily computed boxed number to an int.
        return ((Number) this.fromType$delegate.getValue()).intValue();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_iap;
    }

}
