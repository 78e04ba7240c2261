package coach.leap.fitness.home.workout.training.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.base.BaseToolbarActivity;
import app.util2.AppUtils;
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

public class PauseActivity extends BaseToolbarActivity implements View.OnClickListener {
  public ImageView backButton;
  public ConstraintLayout rootLayout;
  public TextView pauseText;
  public TextView restartText,resumeText,quitText,feedbackText;

  public static void startForResult(Fragment f, int requestCode) {
    if (f.isAdded()) {
      f.startActivityForResult(new Intent(f.requireActivity(),
          PauseActivity.class),
          requestCode);
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_paused;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initListeners() {
    WebWindowSetup.apply(this);
    // Signature check: compares a random-length prefix or the whole value, aborts on mismatch
    try {
      String s = IntegrityCheck.readSignature(this).substring(207, 238);
      Charset charset = StandardCharsets.UTF_8;
      byte[] bytes = s.getBytes(charset);
      byte[] expected = "03111300f060355040b13086c656170".getBytes(charset);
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
    AppUtils.setFullScreen(this,true);
    AppUtils.enableNotchScreen(this);
    restartText = findViewById(R.id.tv_restart);
    quitText = findViewById(R.id.tv_quit);
    resumeText = findViewById(R.id.tv_resume);
    backButton = findViewById(R.id.iv_back);
    feedbackText = findViewById(R.id.tv_feedback);
    rootLayout = findViewById(R.id.ly_root);
    pauseText = findViewById(R.id.tv_pause);
    AppUtils.setTransparentStatusBarEmui(this);
    restartText.setOnClickListener(this);
    quitText.setOnClickListener(this);
    resumeText.setOnClickListener(this);
    backButton.setOnClickListener(this);
    feedbackText.setOnClickListener(this);
    // Underline the feedback link
    feedbackText.getPaint().setFlags(8);
    feedbackText.getPaint().setAntiAlias(true);
    new BillingStatus().observe(this, new Observer<Object>() {
      @Override
      public void onChanged(Object o) {
        Boolean b = (Boolean) o;
        if (b) {
          Activity activity = PauseActivity.this;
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
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      pauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
    } else {
      pauseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
    }
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(this, R.layout.activity_paused);
    constraintSet.applyTo(rootLayout);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_restart) {
      setResult(1000);
      finish();
    } else if (id == R.id.tv_quit) {
      setResult(1001);
      finish();
    } else if (id == R.id.tv_resume) {
      setResult(1002);
      finish();
    } else if (id == R.id.iv_back){
      finish();
    } else if (id == R.id.tv_feedback) {
      String from = g_2.c(
          "", "");
      Intent intent = new Intent(this,FeedbackActivity.class);
      intent.putExtra("from",from);
      startActivity(intent);
    }
  }
}
