package coach.leap.fitness.home.workout.training.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import app.base.BaseToolbarActivity;
import app.util2.AppUtils;
import analytics.Analytics;
import coach.leap.fitness.home.workout.training.R;
import com.zaldadex.workout.framework.feature.me.FeedbackActivity;
import com.google.gson.internal.g_2;
import com.brinevo.pudding.Pudding;
import java.nio.charset.StandardCharsets;

import java.nio.charset.Charset;
import java.util.Arrays;

import app.billing.BillingStatus;
import toast.ToastConfig;

import app.integrity.IntegrityCheck;
import kotlin.random.Random;
import websetup.WebWindowSetup;

public class ExitActivity extends BaseToolbarActivity {
  public static final int DEFAULT_RESULT = 0x00;
  public ImageView backButton;
  public ConstraintLayout rootLayout;
  public TextView pauseText;
  public TextView tipText;
  public View feedbackView;
  public int resultCode;

  public final void finishWithResult() {
    setResult(resultCode);
    finish();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_exit;
  }

  @Override
  public void initListeners() {
    WebWindowSetup.apply(this);
    // Signature check: compares a random-length prefix or the whole value, aborts on mismatch
    try {
      String s = IntegrityCheck.readSignature(this).substring(705, 736);
      Charset charset = StandardCharsets.UTF_8;
      byte[] bytes = s.getBytes(charset);
      byte[] expected = "7a6d7d88edb4a248d2e8dea52455509".getBytes(charset);
      if (System.currentTimeMillis() % 2 == 0L) {
        Random random = IntegrityCheck.random;
        int half = bytes.length / 2;
        int index = 0;
        int limit = random.nextInt(0, half);
        int state;
        while (true) {
          if (index > limit) {
            state = 134217728;
            break;
          }
          if (bytes[index] != expected[index]) {
            state = 16;
            break;
          }
          index++;
        }
        if ((state ^ 0x8000000) != 0) {
          IntegrityCheck.fail();
          throw null;
        }
      } else if (!Arrays.equals(expected, bytes)) {
        IntegrityCheck.fail();
        throw null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      IntegrityCheck.fail();
      throw null;
    }
    initAfterCheck();
  }

  /** What the screen sets up once the signature check has passed. */
  public void initAfterCheck() {
    getIntent().getLongExtra(g_2.c(
        "", ""), 0L);
    AppUtils.setFullScreen(this,true);
    AppUtils.enableNotchScreen(this);
    backButton = findViewById(R.id.iv_back);
    rootLayout = findViewById(R.id.ly_root);
    pauseText = findViewById(R.id.tv_pause);
    tipText = findViewById(R.id.tv_tip);
    feedbackView = findViewById(R.id.tv_feedback);
    AppUtils.setTransparentStatusBarEmui(this);

    int deltaDP = app.iap.util.AppUtils.dpToPx(this,8.0F);
    int paddingTop = AppUtils.getStatusBarHeight(this);

    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)backButton.getLayoutParams();
    layoutParams.setMargins(deltaDP,paddingTop,deltaDP,deltaDP);
    Analytics.logEvent(this, g_2.c(
        "", ""), "");

    new BillingStatus().observe(this, new Observer<Object>() {
      @Override
      public void onChanged(Object o) {
        Boolean b = (Boolean) o;
        if (b) {
          Activity activity = ExitActivity.this;
          String string = activity.getString(R.string.toast_feedback_text, "");
          g_2.c("", "");
          g_2.c("", "");
          try {
            Pudding.Companion.create(activity, new ToastConfig(string, activity, R.drawable.icon_toast_success, null)).show();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
    findViewById(R.id.tv_take_a_look).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Analytics.logEvent(ExitActivity.this, g_2.c(
            "", ""), "");
        resultCode = 301;
        finishWithResult();
      }
    });

    findViewById(R.id.tv_too_hard).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Analytics.logEvent(ExitActivity.this, g_2.c(
            "", ""), "");
        resultCode = 302;
        finishWithResult();
      }
    });

    findViewById(R.id.tv_dont_know_how_to_do).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Analytics.logEvent(ExitActivity.this, g_2.c(
            "", ""), "");
        resultCode = 303;
        finishWithResult();
      }
    });

    feedbackView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FeedbackActivity.start(ExitActivity.this,g_2.c(
            "", ""));
      }
    });

    findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        resultCode = 300;
        Analytics.logEvent(ExitActivity.this, g_2.c(
            "", ""), "");
        finishWithResult();
      }
    });

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = super.onKeyDown(keyCode, event);
    return result;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      pauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
      pauseText.setGravity(Gravity.CENTER);
      tipText.setGravity(Gravity.CENTER);
    } else {
      pauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
      pauseText.setGravity(Gravity.LEFT);
      tipText.setGravity(Gravity.LEFT);
    }
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(this, R.layout.activity_exit);
    constraintSet.applyTo(rootLayout);
  }

}
