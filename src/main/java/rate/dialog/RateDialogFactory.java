package rate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import coach.leap.fitness.home.workout.training.R;

import rateconfig.RateConfig;
import ratecallback.RateCallback;
import androidx.appcompat.app.AppCompatDialog;
import star.animation.StarSelector;
import androidx.core.content.ContextCompat;

public class RateDialogFactory extends RateDialogBase {
    public Dialog createDialog(final Context context, RateConfig config, StarSelector selector, RateCallback callback){
        AppCompatDialog rateBuilder = new AppCompatDialog(context, 0);
        View view;
        if(config.rtlLanguage && !config.supportsRtl) {
            view = LayoutInflater.from(context).inflate(R.layout.lib_rate_dialog_rtl, null);
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.lib_rate_dialog, null);
            if(config.rtlLanguage) {
                ImageView hand = view.findViewById(R.id.rate_hand);
                hand.setScaleX(-1f);
                View wink = view.findViewById(R.id.lib_rate_shining_view);
                wink.setScaleX(-1f);
            }
        }

        //find view
        RelativeLayout mainLayout = view.findViewById(R.id.main_layout);
        emojiImage = view.findViewById(R.id.rate_emoji);
        tipText = view.findViewById(R.id.rate_tip);
        buttonBackground = view.findViewById(R.id.lib_rate_button_bg);
        submitButton = view.findViewById(R.id.lib_rate_button);
        resultTitle = view.findViewById(R.id.rate_result_title);
        resultTip = view.findViewById(R.id.rate_result_tip);

        if(config.darkTheme){
            mainLayout.setBackgroundResource(R.drawable.lib_rate_dialog_bg_dark);
            tipText.setTextColor(ContextCompat.getColor(context, R.color.lib_rate_dialog_message_text_color_dark));
            resultTitle.setTextColor(ContextCompat.getColor(context, R.color.lib_rate_dialog_message_text_color_dark));
            resultTip.setTextColor(ContextCompat.getColor(context, R.color.lib_rate_dialog_message_text_color_dark));
        }
        //init emoji
        emojiImage.setImageResource(R.drawable.lib_rate_emoji_star_0);
        tipText.setText(config.tip);
        tipText.setVisibility(View.VISIBLE);
        resultTitle.setVisibility(View.INVISIBLE);
        resultTip.setVisibility(View.INVISIBLE);
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);
        buttonBackground.setAlpha(0.5f);
        submitButton.setText(context.getString(R.string.lib_rate_btn_rate).toUpperCase());

        //setup star
        star1 = view.findViewById(R.id.rate_star_1);
        star2 = view.findViewById(R.id.rate_star_2);
        star3 = view.findViewById(R.id.rate_star_3);
        star4 = view.findViewById(R.id.rate_star_4);
        star5 = view.findViewById(R.id.rate_star_5);

        //setting for star click listener
        StarClickListener listener = new StarClickListener(config, callback);

        star1.setOnClickListener(listener);
        star2.setOnClickListener(listener);
        star3.setOnClickListener(listener);
        star4.setOnClickListener(listener);
        star5.setOnClickListener(listener);

        rateBuilder.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        rateBuilder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rateBuilder.getDelegate().setContentView(view);
        rateBuilder.show();
        rateBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateBuilder.getWindow().setLayout(-1, -1);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(selector.stars != null && selector.selectedIndex < 0) {
                    selector.animating=true;
                    selector.uncheckAll();
                    selector.animateStep(0, selector.stars.size() - 1, true);
                }
            }
        }, 1200);
        return rateBuilder;
    }
}
