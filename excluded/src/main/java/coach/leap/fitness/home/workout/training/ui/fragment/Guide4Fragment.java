/*
 * Collects the user's birthday, current weight, ideal weight and height on a guide page, starting
 * every field from GuideDefaults values. A field whose text view has alpha 0.5 counts as still
 * holding its default. refreshValues replaces such fields once fit data has arrived,
 * onSupportVisible reformats them, and saveFitValues stores their defaults. The static show
 * methods open picker dialogs whose listeners receive this fragment. A fit connection runs through
 * the lazily created FitHelper presenter: startFitRequest shows a loading dialog, and
 * onEventMainThread handles the resulting FitEvent by setting the switch, launching
 * FitConnectedTask and closing the dialog.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import base.support.user.info.utils.UserInfoUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.view.CurrentWeightDialog;
import coach.leap.fitness.home.workout.training.view.IdealWeightDialog;

import com.cytevex.widget.picker.BirthdaySetDialog;
import com.cytevex.widget.picker.HeightSetDialog;

import app.home.core.base.common.main.ViewIds;
import app.home.core.base.common.main.ui.guide.BirthdaySelectedListener;
import app.home.core.base.common.main.ui.guide.CurrentWeightSelectedListener;
import app.home.core.base.common.main.ui.guide.FitConnectedTask;
import app.home.core.base.common.main.ui.guide.Guide4PresenterInitializer;
import app.home.core.base.common.main.ui.guide.HeightSelectedListener;
import app.home.core.base.common.main.ui.guide.IdealWeightSelectedListener;

import common.fitness.settings.prefs.GuideSettings;
import common.fitness.user.guide.data.GuideDefaults;
import common.fitness.user.prefs.UserProfile;
import common.tools.googlefit.FitEvent;
import common.tools.googlefit.FitHeightData;
import common.tools.googlefit.FitHelper;
import common.tools.googlefit.FitWeightData;
import common.tools.kotlin.ext.KotlinSupport;
import common.widget.toast.ToastUtils;

import java.math.BigDecimal;

import kotlin.Lazy;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import org.greenrobot.eventbus.ThreadMode;

import r.a.a.d_2;
import r.a.a.n_2;

import unnamed.Guide4ClickListener;

public final class Guide4Fragment extends NewUserGuideBaseFragment implements CoroutineScope {
    /**
     * getCoroutineContext returns this scope's context, so coroutines launched with this fragment
     * as the scope run in mainScope.
     */
    public final CoroutineScope mainScope = KotlinSupport.mainScope();
    public final Lazy presenterHolder = KotlinSupport.lazy(new Guide4PresenterInitializer(this));
    /**
     * Zero until initView sets the default ideal weight; refreshValues may replace it with a value
     * derived from the fit weight.
     */
    public double idealWeight;
    /**
     * Null while no dialog is tracked; startFitRequest replaces it after dismissing any previous
     * one.
     */
    public ProgressDialog loadingDialog;
    /**
     * Set only through the static setters; refreshValues applies fit values only for whichever of
     * these two is non-null.
     */
    public FitHeightData heightData;
    public FitWeightData weightData;

    public static final double adjustWeightOf(Guide4Fragment fragment, double weight) {
        return fragment.adjustWeight(weight);
    }

    /**
     * Only writes the field; the shown text changes when refreshWeightValues runs, and the
     * preference changes only through refreshValues or saveFitValues.
     */
    public static final void setIdealWeight(Guide4Fragment fragment, double idealWeight) {
        fragment.idealWeight = idealWeight;
    }

    public static final void setHeightData(Guide4Fragment fragment, FitHeightData heightData) {
        fragment.heightData = heightData;
    }

    public static final void setWeightData(Guide4Fragment fragment, FitWeightData weightData) {
        fragment.weightData = weightData;
    }

    public final FitHelper getPresenter() {
        // The lazy value is cast to FitHelper, so its initializer must produce one.
        return (FitHelper) this.presenterHolder.getValue();
    }

    // Converts to kilograms, moves 5 kg towards a threshold and converts back to pounds
    public final double adjustWeight(double d) {
        // The input is treated as pounds: 0.45359237 is kilograms per pound, and the result is
        // scaled back by pounds per kilogram.
        double d2 = d * 0.45359237d;
        // The comparison is strictly greater, against 60 kg for males and 45 kg otherwise. A male
        // at 200 lb is 90.72 kg, drops to 85.72 kg and returns about 188.98 lb. A female at 88 lb
        // is 39.92 kg, rises to 44.92 kg and returns about 99.02 lb. A male at exactly 60 kg goes
        // up to 65.
        return ((GuideDefaults.isMale() ? d2 > 60.d : d2 > 45.d) ? d2 - 5.d : d2 + 5.d) * 2.2046226218487757d;
    }

    /**
     * Dismisses the dialog only while the fragment is added and the dialog is showing, then clears
     * the reference. A dialog that is not showing keeps its reference, and any exception is
     * printed rather than thrown.
     */
    public final void dismissLoading() {
        try {
            if (isAdded() && this.loadingDialog != null) {
                ProgressDialog progressDialog = this.loadingDialog;
                if (progressDialog.isShowing()) {
                    ProgressDialog progressDialog2 = this.loadingDialog;
                    if (progressDialog2 != null) {
                        progressDialog2.dismiss();
                    }
                    this.loadingDialog = null;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Formats the default height, not the profile height; refreshHeight and onSupportVisible use
     * it only when no profile height is shown.
     */
    public final String formatHeight() {
        String str;
        int heightUnit = UserProfile.getHeightUnit();
        double height = UserInfoUtils.convertHeight(GuideDefaults.defaultHeight(), heightUnit);
        if (UserInfoUtils.isCmUnit(heightUnit)) {
            StringBuilder sb = new StringBuilder();
            BigDecimal bigDecimal = new BigDecimal(height);
            // Rounding mode 4 is BigDecimal's half-up mode, so 170.25 becomes "170.3" followed by
            // a space and the unit text.
            sb.append(bigDecimal.setScale(1, 4).toString());
            sb.append(' ');
            str = sb.append(UserInfoUtils.heightUnitText(heightUnit)).toString();
        } else {
            // Feet come from the pair's first value; inches are rounded half up to a whole number,
            // so a pair of 5 and 7.5 prints 5'8" with no unit text appended.
            Pair ftIn = UserInfoUtils.toFeetInches(height);
            StringBuilder sb2 = new StringBuilder();
            Object obj = ftIn.first;
            int feet = ((Number) obj).intValue();
            Object obj2 = ftIn.second;
            int inches = new BigDecimal(((Number) obj2).doubleValue()).setScale(0, 4).intValue();
            sb2.append(feet);
            sb2.append("'");
            sb2.append(inches);
            sb2.append("\"");
            return sb2.toString();
        }
        return str;
    }

    /**
     * Refreshes the weight texts first, then the height text. A stored height of zero counts as
     * unset and shows the formatted default instead.
     */
    public static final void refreshHeight(Guide4Fragment fragment) {
        fragment.refreshWeightValues();
        TextView textView = (TextView) fragment.getView().findViewById(ViewIds.tv_height_value);
        String str;
        if (UserProfile.getHeight() == 0.0F) {
            str = fragment.formatHeight();
        } else {
            str = UserProfile.getHeightText(true);
        }
        textView.setText(str);
    }

    public final void refreshWeightValues() {
        TextView textView = (TextView) getView().findViewById(ViewIds.tv_ideal_weight_value);
        textView.setText(formatWeight(this.idealWeight));
        double d = (double) 0;
        float currentWeight = UserProfile.getCurrentWeight();
        // A stored current weight of zero counts as unset and is replaced by the default before
        // formatting.
        double weight = currentWeight == d ? GuideDefaults.defaultCurrentWeight() : currentWeight;
        TextView textView2 = (TextView) getView().findViewById(ViewIds.tv_current_weight_value);
        textView2.setText(formatWeight(weight));
    }

    public static final void refreshWeights(Guide4Fragment fragment) {
        fragment.refreshWeightValues();
    }

    // Values at half alpha still show defaults and are replaced by the data read from the fit service
    public static final void refreshValues(Guide4Fragment fragment) {
        fragment.dismissLoading();
        // Fit weight data gates both weight fields. The current weight shows the profile's weight
        // text rather than a value read from weightData.
        if (fragment.weightData != null) {
            TextView textView = (TextView) fragment.getView().findViewById(ViewIds.tv_current_weight_value);
            if (textView.getAlpha() == 0.5f) {
                TextView textView2 = (TextView) fragment.getView().findViewById(ViewIds.tv_current_weight_value);
                textView2.setText(UserProfile.getWeightText(true));
                TextView textView3 = (TextView) fragment.getView().findViewById(ViewIds.tv_current_weight_value);
                textView3.setAlpha(1.0f);
            }
            TextView textView4 = (TextView) fragment.getView().findViewById(ViewIds.tv_ideal_weight_value);
            if (textView4.getAlpha() == 0.5f) {
                FitWeightData data = fragment.weightData;
                // The fit weight is multiplied by pounds per kilogram because adjustWeight expects
                // pounds. The result becomes idealWeight, its shown text and the stored ideal
                // weight preference.
                fragment.idealWeight = fragment.adjustWeight(data.weight * 2.2046226218487757d);
                TextView textView5 = (TextView) fragment.getView().findViewById(ViewIds.tv_ideal_weight_value);
                textView5.setText(fragment.formatWeight(fragment.idealWeight));
                TextView textView6 = (TextView) fragment.getView().findViewById(ViewIds.tv_ideal_weight_value);
                textView6.setAlpha(1.0f);
                UserInfoUtils.putFloat(UserProfile.idealWeightPref, (float) fragment.idealWeight);
            }
        }
        if (fragment.heightData != null) {
            TextView textView7 = (TextView) fragment.getView().findViewById(ViewIds.tv_height_value);
            // Only a height still at default alpha is replaced by the profile text and made fully
            // opaque.
            if (textView7.getAlpha() == 0.5f) {
                TextView textView8 = (TextView) fragment.getView().findViewById(ViewIds.tv_height_value);
                textView8.setText(UserProfile.getHeightText(true));
                TextView textView9 = (TextView) fragment.getView().findViewById(ViewIds.tv_height_value);
                textView9.setAlpha(1.0f);
            }
        }
    }

    // Fields at half alpha still show defaults, which are stored as they are
    public final void saveFitValues() {
        TextView textView = (TextView) getView().findViewById(ViewIds.tv_birthday_value);
        if (textView.getAlpha() == 0.5f) {
            UserProfile.setBirthday(GuideDefaults.defaultBirthday());
        }
        TextView textView2 = (TextView) getView().findViewById(ViewIds.tv_current_weight_value);
        if (textView2.getAlpha() == 0.5f) {
            // Writes the default through saveWeight and also sets it as the profile's current
            // weight, so later reads of the current weight see it.
            UserProfile.saveWeight(GuideDefaults.defaultCurrentWeight(), 0L, 2);
            UserProfile.setCurrentWeight((float) GuideDefaults.defaultCurrentWeight());
        }
        TextView textView3 = (TextView) getView().findViewById(ViewIds.tv_ideal_weight_value);
        if (textView3.getAlpha() == 0.5f) {
            // Stores the idealWeight field, which still equals the default unless refreshValues or
            // a setter changed it.
            UserInfoUtils.putFloat(UserProfile.idealWeightPref, (float) this.idealWeight);
        }
        TextView textView4 = (TextView) getView().findViewById(ViewIds.tv_height_value);
        if (textView4.getAlpha() == 0.5f) {
            UserProfile.setHeight((float) GuideDefaults.defaultHeight());
        }
    }

    /**
     * Does nothing once the fragment is detached. A stored birthday of 0 counts as unset, so the
     * dialog starts at the default birthday.
     */
    public static final void showBirthdayDialog(Guide4Fragment fragment) {
        if (fragment.isAdded()) {
            long birthday = UserProfile.getBirthday();
            if (birthday == 0) {
                birthday = GuideDefaults.defaultBirthday();
            }
            new BirthdaySetDialog(fragment.getMActivity(), birthday, null, 4).setOnBirthdaySetListener(new BirthdaySelectedListener(fragment));
        }
    }

    public static final void showCurrentWeightDialog(Guide4Fragment fragment) {
        if (fragment.isAdded()) {
            int weightUnit = UserProfile.getWeightUnit();
            TextView textView = (TextView) fragment.getView().findViewById(ViewIds.tv_current_weight_value);
            double alpha = (double) textView.getAlpha();
            double halfAlpha = 0.5d;
            double zero = (double) 0;
            double weight = 0.d;
            // The starting weight is the default while the field is at default alpha, otherwise
            // the stored current weight. A zero result from either path falls back to the default,
            // so the dialog never starts at 0.
            if (alpha == halfAlpha) {
                weight = GuideDefaults.defaultCurrentWeight();
            } else {
                float currentWeight = UserProfile.getCurrentWeight();
                if (currentWeight != zero) {
                    weight = (double) currentWeight;
                }
            }
            if (weight == zero) {
                weight = GuideDefaults.defaultCurrentWeight();
            }
            new CurrentWeightDialog(fragment.getMActivity(), weight, weightUnit, null, 8).setOnCurrentWeightSetListener(new CurrentWeightSelectedListener(fragment));
        }
    }

    public static final void showHeightDialog(Guide4Fragment fragment) {
        if (fragment.isAdded()) {
            double height = UserProfile.getHeight();
            // A stored height of zero starts the dialog at the default height, in the profile's
            // height unit.
            double value = height == 0.0 ? GuideDefaults.defaultHeight() : height;
            new HeightSetDialog(fragment.getMActivity(), value, UserProfile.getHeightUnit(), 0, null, 24).setOnHeightSetListener(new HeightSelectedListener(fragment));
        }
    }

    public static final void showIdealWeightDialog(Guide4Fragment fragment) {
        if (fragment.isAdded()) {
            int weightUnit = UserProfile.getWeightUnit();
            TextView textView = (TextView) fragment.getView().findViewById(ViewIds.tv_current_weight_value);
            float alpha = textView.getAlpha();
            double weight = 0.d;
            double zero = (double) 0;
            // The candidate is either the default ideal weight or the idealWeight field; a zero
            // candidate falls back to the default current weight.
            double ideal = alpha == 0.5f ? GuideDefaults.defaultIdealWeight() : fragment.idealWeight;
            if (ideal != zero) {
                weight = ideal;
            }
            if (weight == zero) {
                weight = GuideDefaults.defaultCurrentWeight();
            }
            new IdealWeightDialog(fragment.getMActivity(), weight, weightUnit, null, 8).setOnIdealWeightSetListener(new IdealWeightSelectedListener(fragment));
        }
    }

    /**
     * Any tracked dialog is dismissed first so only one loading dialog is referenced. The new
     * dialog is cancelable. A true flag disconnects the presenter; false connects it with the
     * given requester. Exceptions and Errors from the presenter are printed, and the dialog stays
     * up until dismissLoading runs, for example from onEventMainThread.
     */
    public static final void startFitRequest(Guide4Fragment fragment, boolean z, Fragment requester) {
        if (fragment.isAdded()) {
            fragment.dismissLoading();
            fragment.loadingDialog = ProgressDialog.show(fragment.getMActivity(), null, fragment.getString(R.string.loading));
            ProgressDialog progressDialog = fragment.loadingDialog;
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
            }
            try {
                if (z) {
                    fragment.getPresenter().disconnect();
                } else {
                    fragment.getPresenter().connect(requester);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } catch (Error e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Converts the value with the profile's weight unit read at call time, then prints one decimal
     * rounded half up, a space and the unit text.
     */
    public final String formatWeight(double d) {
        StringBuilder sb = new StringBuilder();
        double converted = UserInfoUtils.convertWeight(d, UserProfile.getWeightUnit());
        BigDecimal bigDecimal = new BigDecimal(converted);
        sb.append(bigDecimal.setScale(1, 4).toString());
        sb.append(' ');
        sb.append(UserInfoUtils.weightUnitText(UserProfile.getWeightUnit()));
        return sb.toString();
    }

    public static final Activity getHostActivity(Guide4Fragment fragment) {
        return fragment.getMActivity();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.mainScope.getCoroutineContext();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_guide_4;
    }

    @Override
    public void initView() {
        // Field texts and idealWeight are reset to defaults on every initView, so values from an
        // earlier view are not carried over.
        setFinished(true);
        TextView textView = (TextView) getView().findViewById(ViewIds.tv_birthday_value);
        textView.setText(UserInfoUtils.formatBirthday(GuideDefaults.defaultBirthday()));
        TextView textView2 = (TextView) getView().findViewById(ViewIds.tv_current_weight_value);
        textView2.setText(formatWeight(GuideDefaults.defaultCurrentWeight()));
        TextView textView3 = (TextView) getView().findViewById(ViewIds.tv_ideal_weight_value);
        textView3.setText(formatWeight(GuideDefaults.defaultIdealWeight()));
        TextView textView4 = (TextView) getView().findViewById(ViewIds.tv_height_value);
        textView4.setText(formatHeight());
        this.idealWeight = GuideDefaults.defaultIdealWeight();
        // Each click area gets the same listener class with a distinct index and this fragment.
        getView().findViewById(ViewIds.view_fit_click).setOnClickListener(new Guide4ClickListener(0, this));
        getView().findViewById(ViewIds.view_click_current_weight).setOnClickListener(new Guide4ClickListener(1, this));
        getView().findViewById(ViewIds.view_click_ideal_weight).setOnClickListener(new Guide4ClickListener(2, this));
        getView().findViewById(ViewIds.view_click_birthday).setOnClickListener(new Guide4ClickListener(3, this));
        getView().findViewById(ViewIds.view_click_height).setOnClickListener(new Guide4ClickListener(4, this));
        // Marks the guide as shown as soon as this page's view is set up.
        GuideSettings.INSTANCE.setUserGuideShown(true);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (isAdded()) {
            getPresenter().onActivityResult(i, i2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the matching call in onDestroy on the same object.
        d_2.a().c(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called with this fragment as the scope, after super.onDestroy and before the call that
        // pairs with onCreate.
        KotlinSupport.cancel(this, null, 1);
        d_2.a().d(this);
    }

    @n_2(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FitEvent event) {
        if (isAdded()) {
            getPresenter().onFitEvent(event);
            int status = event.status;
            if (status == 0) {
                SwitchCompat switchCompat = (SwitchCompat) getView().findViewById(ViewIds.switch_fit);
                switchCompat.setChecked(true);
                if (isAdded()) {
                    KotlinSupport.launch(this, null, null, new FitConnectedTask(this, null), 3, null);
                }
                ToastUtils.INSTANCE.show(getMActivity(), R.string.connect_to_google_fit_successfully);
            } else if (status == 2) {
                dismissLoading();
                SwitchCompat switchCompat2 = (SwitchCompat) getView().findViewById(ViewIds.switch_fit);
                switchCompat2.setChecked(false);
            }
            // Runs for every status. For status 2 it is a second call, which does nothing because
            // the first call cleared the reference.
            dismissLoading();
        }
    }

    @Override
    public void onSupportVisible() {
        this.mDelegate.l();
        TextView textView = (TextView) getView().findViewById(ViewIds.tv_current_weight_value);
        if (textView.getAlpha() == 0.5f) {
            TextView textView2 = (TextView) getView().findViewById(ViewIds.tv_current_weight_value);
            textView2.setText(formatWeight(GuideDefaults.defaultCurrentWeight()));
        }
        TextView textView3 = (TextView) getView().findViewById(ViewIds.tv_ideal_weight_value);
        if (textView3.getAlpha() == 0.5f) {
            TextView textView4 = (TextView) getView().findViewById(ViewIds.tv_ideal_weight_value);
            textView4.setText(formatWeight(GuideDefaults.defaultIdealWeight()));
        }
        TextView textView5 = (TextView) getView().findViewById(ViewIds.tv_height_value);
        if (textView5.getAlpha() == 0.5f) {
            TextView textView6 = (TextView) getView().findViewById(ViewIds.tv_height_value);
            textView6.setText(formatHeight());
        }
    }
}
