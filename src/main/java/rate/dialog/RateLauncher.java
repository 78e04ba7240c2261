package rate.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.widget.StarCheckView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.g_2;

import rateconfig.RateConfig;
import ratecallback.RateCallback;
import star.animation.StarSelector;

import java.util.ArrayList;
import java.util.Objects;

public class RateLauncher {
    public static String storePackage = g_2.c("", "");
    public RateConfig config = null;

    static {
        // decoded values are not kept
        g_2.c("", "");
        g_2.c("", "");
        g_2.c("", "");
        g_2.c("", "");
        g_2.c("", "");
        g_2.c("", "");
    }

    public RateLauncher(Context context, boolean useGoogleRate, boolean darkTheme){
        this.config = new RateConfig();
        boolean languageRtl = false;
        try{
            String localeLanguage = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
            if( localeLanguage.equals(g_2.c("", "")) ||
                    localeLanguage.equals(g_2.c("", "")) ||
                    localeLanguage.equals(g_2.c("", ""))||
                    localeLanguage.equals(g_2.c("", "")) ){
                languageRtl = true;
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        this.config.rtlLanguage = languageRtl;
        this.config.supportsRtl= (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        this.config.useGoogleRate = useGoogleRate;
        this.config.darkTheme = darkTheme;
        this.config.storeUrl = g_2.c("", "")+context.getPackageName();
        this.config.storePackage = storePackage;
        this.config.tip = context.getResources().getString(R.string.lib_rate_dialog_tip);
    }

    public static void openStore(Context context, RateConfig config) {
        try {
            Intent rateIntent = new Intent(g_2.c("", ""), Uri.parse(config.storeUrl));
            if (!TextUtils.isEmpty(config.storePackage)) {
                rateIntent.setPackage(config.storePackage);
            }
            context.startActivity(rateIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                Intent rateIntent = new Intent(g_2.c("", ""), Uri.parse(config.storeUrl));
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(rateIntent);
            } catch (Exception secondException) {
                secondException.printStackTrace();
            }
        }
    }
    public void showRateDialog(Context context, RateCallback callback){
        RateDialogFactory dialogFactory = new RateDialogFactory();
        //setup dialog
        try {
            Objects.requireNonNull(this.config);
            boolean forceShowGoogleRate = false;
            if(!dialogFactory.isExcludedContext(context, forceShowGoogleRate)){
                if(callback != null){
                    callback.logEvent(g_2.c("", ""), g_2.c("", ""), "");
                }

                ArrayList<StarCheckView> starList = new ArrayList<>();
                dialogFactory.starSelector = new StarSelector(starList);
                dialogFactory.dialog = dialogFactory.createDialog(context, this.config, dialogFactory.starSelector, callback);
                dialogFactory.dialog.setCanceledOnTouchOutside(false);
                //controller star
                if(this.config.rtlLanguage && !this.config.supportsRtl){
                    starList.add(dialogFactory.star5);
                    starList.add(dialogFactory.star4);
                    starList.add(dialogFactory.star3);
                    starList.add(dialogFactory.star2);
                    starList.add(dialogFactory.star1);
                }else
                {
                    starList.add(dialogFactory.star1);
                    starList.add(dialogFactory.star2);
                    starList.add(dialogFactory.star3);
                    starList.add(dialogFactory.star4);
                    starList.add(dialogFactory.star5);
                }

                dialogFactory.dialog.setOnCancelListener(new RateCancelListener(dialogFactory, callback));
                dialogFactory.submitButton.setOnClickListener(new RateSubmitListener(dialogFactory, context, this.config, callback));
                dialogFactory.dialog.setOnDismissListener(new RateDismissListener(dialogFactory, callback));
            }
        }catch (Exception exception){
            if(callback != null){
                callback.onError(exception);
            }
            exception.printStackTrace();
        }
    }
}
