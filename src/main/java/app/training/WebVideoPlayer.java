/*
 * Plays a training video inside a WebView by loading a bundled HTML player asset with a query
 * string built from the video URL, the activity's short class name and the package name. A
 * per-index entry in the stored "leapvideo_config" JSON can replace the URL and mark it as a leap
 * video, which changes the query and link handling. loadInto creates and attaches the WebView and
 * reports onReady or onFailed to the PlayerCallback. JsBridge lets the page script simulate a tap
 * and send analytics, while pause and release drive the page through javascript: URLs and tear the
 * view down.
 */
package app.training;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import consent.ConsentPrefs;

public class WebVideoPlayer {

  public Activity activity;
  public String videoUrl;
  public int videoIndex;
  public String source;
  public PlayerCallback callback;
  public String activityName;
  public String packageName;
  /**
   * True when the stored config supplied a replacement URL for this index; it adds selfvideo=1 to
   * the player URL and makes clicked links open outside the WebView.
   */
  public boolean isLeapVideo = false;
  public WebView webView;
  public JsBridge jsBridge;
  /**
   * Set on a main-frame load error, after which loadInto reports onFailed at once without creating
   * a new WebView.
   */
  public boolean loadFailed = false;


  public WebVideoPlayer(Activity activity, int index, String url, String source) {
    this.activity = activity;
    String localClassName = activity.getLocalClassName();
    if (TextUtils.isEmpty(localClassName)) {
      localClassName = "";
    } else {
      // Keeps only the text after the last dot, so "ui.PlayerActivity" becomes "PlayerActivity";
      // this name also becomes the JavaScript interface name.
      String[] split = localClassName.split("\\.");
      if (split == null || split.length == 0) {
        localClassName = "";
      } else {
        localClassName = split[split.length - 1];
      }
    }
    activityName = localClassName;
    packageName = activity.getPackageName();
    this.videoUrl = url;
    this.videoIndex = index;
    this.source = source;
    loadFailed = false;

    //to leap
    String leapUrl = "";
    String config = ConsentPrefs.getString("leapvideo_config", "");
    if (!TextUtils.isEmpty(config)) {
      try {
        JSONObject json = new JSONObject(config);
        // Config keys are index strings, so index 3 looks up the key "3".
        if (json.has("" + index)) {
          leapUrl = json.getString("" + index);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Without an override the given URL is kept and the click event below is labeled "third".
    if (!TextUtils.isEmpty(leapUrl)) {
      videoUrl = leapUrl;
      isLeapVideo = true;
    }

    Analytics.logEvent(this.activity, "exepreview_click_video",
      this.videoIndex + "->" + this.source + "->" + (this.isLeapVideo ? "leap" : "third"));
  }

  /**
   * Clears the callback first so later events stop reaching it. The stop and clear scripts are
   * sent only while the bridge exists, before the WebView is detached from its clients, cleared,
   * destroyed and nulled.
   */
  public void release() {
    this.callback = null;
    WebView webView = this.webView;
    if (webView != null) {
      JsBridge jsBridge = this.jsBridge;
      if (jsBridge != null) {
        webView.loadUrl("javascript:stopVideo()");
        webView.loadUrl("javascript:clearVideo()");
        this.jsBridge = null;
      }
      this.webView.stopLoading();
      this.webView.setWebChromeClient(null);
      this.webView.setWebViewClient(null);
      this.webView.getSettings().setJavaScriptEnabled(false);
      this.webView.clearCache(true);
      this.webView.removeAllViews();
      try {
        this.webView.destroy();
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.webView = null;
    }
  }

  /**
   * Reads a start time from the first of "&t=", "#t=" or "&#t=" found in videoUrl, not in baseUrl,
   * and converts it to seconds. "1m30s" gives 90, "45s" gives 45 and a bare "45" gives 45. Any
   * parse error is caught and leaves gotime at 0.
   */
  public final String buildVideoUrl(String baseUrl, int screenWidth) {
    int min = 0;
    try {
      String[] separators = {"&t=", "#t=", "&#t="};
      int i = 0;
      while (true) {
        if (i >= 3) {
          break;
        }
        String separator = separators[i];
        int lastIndexOf = videoUrl.lastIndexOf(separator);
        if (lastIndexOf != -1) {
          int min1 = 0;
          int sec = 0;
          String substring = videoUrl.substring(separator.length() + lastIndexOf);
          if (substring.contains("m") && substring.contains("s")) {
            String substring2 = substring.substring(0, substring.indexOf("m"));
            String substring3 = substring.substring(substring.indexOf("m") + 1, substring.indexOf("s"));
            min1 = Integer.parseInt(substring2);
            sec = Integer.parseInt(substring3);
          } else if (substring.indexOf("s") == substring.length() - 1) {
            String substring4 = substring.substring(0, substring.indexOf("s"));
            sec = Integer.parseInt(substring4);
          } else if (TextUtils.isDigitsOnly(substring)) {
            sec = Integer.parseInt(substring);
          }
          // min ends up holding total seconds, for example 2 minutes 5 seconds gives 125.
          min = min1 * 60 + sec;
          break;
        } else {
          i++;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    StringBuilder builder = new StringBuilder();
    builder.append(baseUrl);
    builder.append("?videoid=");
    // A blank videoUrl yields a null id, which StringBuilder appends as the text "null".
    builder.append(extractYoutubeId(videoUrl));
    builder.append("&activityname=");
    builder.append(activityName);
    builder.append("&devicetype=1&gotime=");
    builder.append(min); //截取的时间
    builder.append("&pkg=");
    builder.append(packageName);
    String url = builder.toString();
    // A positive width is appended as "&screenwidth" followed directly by the number, for example
    // "&screenwidth1080"; zero or less adds nothing.
    if (screenWidth > 0) {
      url = url + "&screenwidth" + screenWidth;
    }
    if (isLeapVideo) {
      return url + "&selfvideo=1"; //是否自己的视频
    }
    return url;
  }

  /**
   * Returns null for null or blank input and "" when nothing matches. Otherwise it returns the
   * 11-character id after youtu.be/, /v/, /e/, /embed/, a v= parameter or a nested path on
   * youtube.com or youtube-nocookie.com. Flag 2 is Pattern.CASE_INSENSITIVE.
   */
  public final String extractYoutubeId(String url) {
    if (url == null || url.trim().length() <= 0) {
      return null;
    }
    Matcher matcher = Pattern.compile(
      "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})",
      2).matcher(url);
    return (!matcher.find()) ? "" : matcher.group(1);
  }

  /**
   * Returns silently without calling back when the callback, activity or container is null.
   * onReady is reported as soon as setup finishes, before the page loads, and any throwable during
   * setup reports onFailed instead.
   */
  public void loadInto(final ViewGroup viewGroup, final int screenWith, PlayerCallback callback) {
    if (callback == null || this.activity == null) {
      return;
    } else if (viewGroup == null) {
      return;
    }
    this.callback = callback;
    if (this.loadFailed) {
      callback.onFailed();
      return;
    }
    final long startTime = System.currentTimeMillis();
    Analytics.logEvent(this.activity, "action_web_video", "web_init");
    try {
      this.webView = new WebView(this.activity);
      this.webView.setBackgroundColor(Color.parseColor("#000000"));
      // -1 is MATCH_PARENT for both width and height, so the WebView fills the emptied container.
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
      viewGroup.removeAllViews();
      viewGroup.addView(this.webView, layoutParams);
      this.webView.getSettings().setJavaScriptEnabled(true);
      this.jsBridge = new JsBridge();
      this.webView.addJavascriptInterface(this.jsBridge, this.activityName);
      this.webView.getSettings().setDefaultTextEncodingName("utf-8");
      // Cache mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK.
      this.webView.getSettings().setCacheMode(1);
      this.webView.loadUrl(buildVideoUrl(
        "file:////android_asset" + File.separator + "pauseVideo" + File.separator + "webvideo.html",
        screenWith));
      this.webView.setWebViewClient(new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
          super.onPageFinished(webView, url);
          Analytics.logEvent(WebVideoPlayer.this.activity, "action_web_video",
            "pageFinished:" + ((System.currentTimeMillis() - startTime) / 1000) + "s");
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
          super.onReceivedError(webView, webResourceRequest, error);
          int sdk = Build.VERSION.SDK_INT;
          // The error code and description getters need API 23; older versions log the error's
          // toString.
          if (sdk >= 23) {
            Analytics.logEvent(WebVideoPlayer.this.activity, "action_web_video", "error:" + sdk + "::" + error.getErrorCode() + "::" + error.getDescription().toString());
          } else {
            Analytics.logEvent(WebVideoPlayer.this.activity, "action_web_video", "error:" + sdk + "::" + error.toString());
          }
          // Errors from subresources are only logged. A main-frame error or a null request marks
          // loadFailed and reports onFailed.
          if (webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
            return;
          }
          WebVideoPlayer.this.loadFailed = true;
          WebVideoPlayer.this.callback.onFailed();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
          // Returning true keeps every navigation out of this WebView. Leap video links go to
          // Chrome, falling back to any handler when Chrome can't take them, while other clicks
          // are swallowed.
          if (WebVideoPlayer.this.isLeapVideo && WebVideoPlayer.this.activity != null) {
            Analytics.logEvent(WebVideoPlayer.this.activity, "exepreview_youtube_click",
              WebVideoPlayer.this.videoIndex + "->" + WebVideoPlayer.this.source);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            intent.setPackage("com.android.chrome");
            Analytics.logEvent(WebVideoPlayer.this.activity, "action_web_video", "click_sub");
            try {
              WebVideoPlayer.this.activity.startActivity(intent);
            } catch (Exception e) {
              try {
                intent.setPackage(null);
                WebVideoPlayer.this.activity.startActivity(intent);
              } catch (Exception e2) {
              }
            }
          }
          return true;
        }
      });
      this.callback.onReady();
    } catch (Throwable t) {
      t.printStackTrace();
      this.callback.onFailed();
    }
  }

  /**
   * Does nothing before loadInto has created the bridge and WebView, or after release.
   */
  public void pause() {
    JsBridge jsBridge = this.jsBridge;
    if (jsBridge != null) {
      WebView webView = this.webView;
      if (webView != null) {
        webView.loadUrl("javascript:pauseVideo()");
      }
    }
  }

  /**
   * Tries the vnd.youtube scheme first so an installed YouTube app can take it, then falls back to
   * the YouTube watch page for any browser.
   */
  public void openInYoutubeApp() {
    Activity activity = this.activity;
    if (activity == null) {
      return;
    }
    String youtubeId = extractYoutubeId(this.videoUrl);
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + youtubeId));
    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=" + youtubeId));
    try {
      this.activity.startActivity(intent);
    } catch (Exception e) {
      try {
        this.activity.startActivity(intent2);
      } catch (Exception e2) {
        e2.printStackTrace();
      }
    }
  }

  /**
   * onFailed fires on setup failure, on a main-frame error, or at once when an earlier load
   * failed; onReady fires after setup.
   */
  public interface PlayerCallback {
    void onFailed();

    void onReady();
  }

  /**
   * Exposed to the page script under activityName; its methods are called from a WebView
   * background thread, not the UI thread.
   */
  public class JsBridge {
    public JsBridge() {
    }

    /**
     * After 1200 ms, on the view's thread via postDelayed, simulates a tap at the WebView centre
     * with an ACTION_DOWN and an ACTION_UP stamped 90 ms later, recycling both events. It is
     * skipped when the view was released or has no size yet.
     */
    @JavascriptInterface
    public void analogPlayVideo() {
      if (WebVideoPlayer.this.webView != null) {
        WebVideoPlayer.this.webView.postDelayed(new Runnable() {
          @Override
          public void run() {
            try {
              if (WebVideoPlayer.this.webView != null) {
                // getWidth()/2 is integer division, so a width of 1081 gives 540.0.
                float width = WebVideoPlayer.this.webView.getWidth() / 2;
                float height = WebVideoPlayer.this.webView.getHeight() / 2;
                if (WebVideoPlayer.this.webView != null && width > 0.0f && height > 0.0f) {
                  long uptimeMillis = SystemClock.uptimeMillis();
                  MotionEvent downEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, width, height, 0);
                  WebVideoPlayer.this.webView.onTouchEvent(downEvent);
                  MotionEvent upEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis + 90, 1, width, height, 0);
                  WebVideoPlayer.this.webView.onTouchEvent(upEvent);
                  downEvent.recycle();
                  upEvent.recycle();
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, 1200);
      }
    }

    @JavascriptInterface
    public void gareport(String tag, String category, String action, String label) {
      if (WebVideoPlayer.this.activity != null) {
        Analytics.logEventWithParams(WebVideoPlayer.this.activity, "action_webvideo", new String[]{"t_category", "t_action", "t_label"}, new String[]{category, action, label});
      }
    }
  }
}
