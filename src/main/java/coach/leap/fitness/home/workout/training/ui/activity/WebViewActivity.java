package coach.leap.fitness.home.workout.training.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseToolbarActivity;
import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.g_2;

import webtoolbar.WebToolbarSetup;
import websetup.WebWindowSetup;

public class WebViewActivity extends BaseToolbarActivity {
  public static final int DEFAULT_RESULT = 0x00;

  /** Opens the page at url. */
  public static void start(Context context, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra(g_2.c("", ""), url);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
  public Toolbar toolbar;
  public WebView webView;
  public ProgressBar progressBar;
  public long startTime;
  public int           progress;
  public String url;
  public String title = "";

  @Override
  public int getLayoutResId() {
    return R.layout.activity_web_view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initListeners() {
    WebToolbarSetup.apply(this);
    WebWindowSetup.apply(this);
    toolbar = findViewById(R.id.toolbar);
    progressBar = findViewById(R.id.progressBar);
    webView = findViewById(R.id.webView);

    Intent intent = getIntent();
    if (intent != null) {
      String urlExtra = intent.getStringExtra(g_2.c(
          "", ""));
      String tempTitle = intent.getStringExtra(g_2.c(
          "", ""));
      if (tempTitle != null) {
        title = tempTitle;
      }
      if (urlExtra != null) {
        url = urlExtra;
      }
    }

    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      SpannableString spannableString = new SpannableString(title);
      spannableString.setSpan(new TypefaceSpan(getString(R.string.roboto_regular)),
          0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      actionBar.setTitle(spannableString);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_toolbar_back_white);
    }

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        long current = SystemClock.elapsedRealtime();
        long diffTime = current - startTime;
        if (newProgress == 100) {
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              progressBar.setVisibility(View.GONE);
            }
          }, 3000);
        }

        if (newProgress == 100 && newProgress != progress) {
          progress = newProgress;
        }

      }
    });

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
      }
    });
    WebSettings webSettings = webView.getSettings();
    webSettings.setSavePassword(false);
    webSettings.setSaveFormData(false);
    webSettings.setAllowFileAccess(false);
    startTime = SystemClock.elapsedRealtime();
    progress = -1;
    webView.loadUrl(url);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
