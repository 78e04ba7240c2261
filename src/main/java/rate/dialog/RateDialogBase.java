package rate.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.g_2;

import rateconfig.RateConfig;
import ratecallback.RateCallback;
import star.animation.StarSelector;
import androidx.core.widget.TextViewCompat;

import java.util.Locale;

public abstract class RateDialogBase {

    public StarCheckView star1;
    public StarCheckView star2;
    public StarCheckView star3;
    public StarCheckView star4;
    public StarCheckView star5;
    public TextView tipText;
    public TextView resultTitle;
    public TextView resultTip;
    public ImageView emojiImage;
    public TextView submitButton;
    public LinearLayout buttonBackground;
    public Dialog dialog;
    public StarSelector starSelector;
    public int rating = 0;

    public void animateEmoji(int emojiId){
        if(emojiImage != null){
            emojiImage.animate()
                    .scaleX(0.2f)
                    .scaleY(0.2f)
                    .alpha(0.2f)
                    .setDuration(120)
                    .setListener(new AnimatorListenerAdapter(){
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            try {
                                emojiImage.setImageResource(emojiId);
                                emojiImage.animate()
                                    .scaleX(1)
                                    .scaleY(1)
                                    .alpha(1)
                                    .setDuration(120);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }
    public final boolean isExcludedLocale(Locale locale){
        try{
            if(locale != null){
                String countryName = locale.getCountry();
                String languageName = locale.getLanguage();
                if(!TextUtils.isEmpty(countryName) && countryName.equalsIgnoreCase(g_2.c("", ""))){
                    return true;
                }
                if(!TextUtils.isEmpty(languageName)){
                    String lowRegion = languageName.toLowerCase();
                    String excludedPrefix = g_2.c("", "");
                    if(!TextUtils.isEmpty(excludedPrefix) && lowRegion.startsWith(excludedPrefix)) {
                        return true;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean isExcludedContext(Context context, boolean forceShowGoogleRate) {
        if(forceShowGoogleRate){
            return false;
        }
        //判断语言
        if(isExcludedLocale(Locale.getDefault())){
            return true;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if(configuration != null && isExcludedLocale(configuration.locale)){
            return true;
        }
        return false;
    }
    public void updateRating(Context context, RateConfig config, RateCallback callback) {
        int tipId = R.string.lib_rate_leave_feedback;
        int titleId = R.string.lib_rate_oh_no;
        int buttonId = R.string.lib_rate_btn_rate;
        int emojiId = R.drawable.lib_rate_emoji_star_0;
        switch(rating){
            case 0:
                emojiId = R.drawable.lib_rate_emoji_star_0;
                animateEmoji(emojiId);
                tipText.setVisibility(View.VISIBLE);
                resultTitle.setVisibility(View.INVISIBLE);
                resultTip.setVisibility(View.INVISIBLE);
                submitButton.setEnabled(false);
                submitButton.setAlpha(0.5f);
                buttonBackground.setAlpha(0.5f);
                return;
            case 1:
                emojiId = R.drawable.lib_rate_emoji_star_1;
                starSelector.animateTo( 0);
                break;
            case 2:
                emojiId = R.drawable.lib_rate_emoji_star_2;
                starSelector.animateTo( 1);
                break;
            case 3:
                emojiId = R.drawable.lib_rate_emoji_star_3;
                starSelector.animateTo( 2);
                break;
            case 4:
                emojiId = R.drawable.lib_rate_emoji_star_4;
                starSelector.animateTo( 3);

                tipId = R.string.lib_rate_thanks_feedback;
                titleId = R.string.lib_rate_like_you;
                break;
            case 5:
                emojiId = R.drawable.lib_rate_emoji_star_5;
                starSelector.animateTo( 4);

                tipId = R.string.lib_rate_thanks_feedback;
                titleId = R.string.lib_rate_like_you;
                buttonId = R.string.lib_rate_btn_go_market;
                break;
        }

        animateEmoji(emojiId);
        tipText.setVisibility(View.INVISIBLE);
        resultTitle.setVisibility(View.VISIBLE);
        resultTip.setVisibility(View.VISIBLE);
        resultTitle.setText(titleId);
        resultTip.setText(tipId);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(resultTitle, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(resultTip, 1);
        submitButton.setText(buttonId);
        submitButton.setEnabled(true);
        submitButton.setAlpha(1f);
        buttonBackground.setAlpha(1f);

        if(config.useGoogleRate && rating == 5){
            RateLauncher.openStore(context, config);
            if(callback != null){
                callback.onGoToStore(rating);
                callback.logEvent(g_2.c("", ""), g_2.c("", ""), g_2.c("", "")+rating);
            }
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
    public class StarClickListener implements View.OnClickListener {
        public RateConfig config;
        public RateCallback callback;
        public StarClickListener(RateConfig config, RateCallback callback){
            this.config = config;
            this.callback = callback;
        }
        @Override
        public void onClick(View v) {
            int ViewId = v.getId();

            if(config.rtlLanguage && !config.supportsRtl){
                synchronized (star1){
                    star1.o = star1.p;
                    star1.postInvalidate();
                }
                if(ViewId == R.id.rate_star_1){
                    if(rating == 5){
                        rating = 4;
                        star1.setCheck(false);
                    }
                    else {
                        rating = 5;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
                else if(ViewId == R.id.rate_star_2 ){
                    if(rating == 4){
                        rating = 3;
                        star2.setCheck(false);
                    }
                    else {
                        rating = 4;
                        star1.setCheck(false);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
                else if(ViewId == R.id.rate_star_3){
                    if(rating == 3){
                        rating = 2;
                        star3.setCheck(false);
                    }
                    else {
                        rating = 3;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
                else if(ViewId == R.id.rate_star_4){
                    if(rating == 2){
                        rating = 1;
                        star4.setCheck(false);
                    }
                    else {
                        rating = 2;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
                else if(ViewId == R.id.rate_star_5){
                    if(rating == 1){
                        rating = 0;
                        star5.setCheck(false);
                    }
                    else {
                        rating = 1;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(true);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
            }
            else {
                synchronized (star5){
                    star5.o = star5.p;
                    star5.postInvalidate();
                }
                if(ViewId == R.id.rate_star_1){
                    if(rating == 1){
                        rating = 0;
                        star1.setCheck(false);
                    }
                    else {
                        rating = 1;
                        star1.setCheck(true);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(false);

                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
                else if(ViewId == R.id.rate_star_2 ){
                    if(rating == 2){
                        rating = 1;
                        star2.setCheck(false);
                    }
                    else {
                        rating = 2;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
                else if(ViewId == R.id.rate_star_3){
                    if(rating == 3){
                        rating = 2;
                        star3.setCheck(false);
                    }
                    else {
                        rating = 3;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
                else if(ViewId == R.id.rate_star_4){
                    if(rating == 4){
                        rating = 3;
                        star4.setCheck(false);
                    }
                    else {
                        rating = 4;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(false);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
                else if(ViewId == R.id.rate_star_5){
                    if(rating == 5){
                        rating = 4;
                        star5.setCheck(false);
                    }
                    else {
                        rating = 5;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    //update
                    updateRating(v.getContext(), config, callback);
                }
            }
        }
    }

}
