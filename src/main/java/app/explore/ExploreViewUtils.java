/*
 * Static helpers that lay out explore module cards from configuration values: a bottom margin from
 * a JSON style, title and description views bound from text items, big-card sizes, and a rounded
 * two-colour gradient. Sizes given in dp are converted with AppUtils.dipToPx, and
 * WorkoutDataManager.getDefaultConfig() supplies the fallbacks.
 */
package app.explore;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.iap.util.AppUtils;

import coach.leap.fitness.home.workout.training.R;

import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;

import org.json.JSONObject;

public class ExploreViewUtils {

  /**
   * The result is never negative. A missing style object is caught and logged, a missing or
   * negative value falls back to the default config height, and a negative default becomes 0.
   */
  public static int getMarginBottom(JSONObject jsonObject) {
    int marginbottom = -1;
    try {
      JSONObject styleObj = jsonObject.getJSONObject("style");
      marginbottom = styleObj.optInt("marginbottom", -1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (marginbottom < 0) {
      marginbottom = WorkoutDataManager.getDefaultConfig().height;
    }
    if (marginbottom < 0) {
      marginbottom = 0;
    }
    return marginbottom;
  }

  /**
   * Each text view is shown only when its item is non-null and bindText reports success; otherwise
   * it is set to GONE. A negative marginLeft keeps the view's current layout.
   */
  public static void bindModuleViews(View itemView,
      ExploreTextItem titleItem, ExploreTextItem descItem) {
    if (itemView == null) {
      return;
    }

    TextView tvTitle = itemView.findViewById(R.id.explore_module_tv);
    TextView tvDesc = itemView.findViewById(R.id.explore_module_description);
    if (tvTitle != null) {
      if (titleItem != null && titleItem.bindText(tvTitle)) {
        if (itemView.getContext() != null && titleItem.marginLeft >= 0) {
          // The title keeps its own params, which must be LinearLayout.LayoutParams or this cast
          // throws ClassCastException.
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
          // When e_2.H().R returns true, the dp margin goes on the right side instead of the left.
          if (com.google.gson.internal.e_2.H().R(itemView.getContext())) {
            layoutParams.rightMargin = AppUtils.dipToPx(itemView.getContext(), titleItem.marginLeft);
          } else {
            layoutParams.leftMargin = AppUtils.dipToPx(itemView.getContext(), titleItem.marginLeft);
          }
          tvTitle.setLayoutParams(layoutParams);
        }
        tvTitle.setVisibility(View.VISIBLE);
      } else {
        tvTitle.setVisibility(View.GONE);
      }
    }
    if (tvDesc != null) {
      if (descItem != null && descItem.bindText(tvDesc)) {
        if (itemView.getContext() != null && descItem.marginLeft >= 0) {
          // The description gets fresh wrap-content params, which replace any margins from the
          // layout file. Its top margin comes from a dimension resource.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
          if (com.google.gson.internal.e_2.H().R(itemView.getContext())) {
            params.rightMargin = AppUtils.dipToPx(itemView.getContext(), descItem.marginLeft);
          } else {
            params.leftMargin = AppUtils.dipToPx(itemView.getContext(), descItem.marginLeft);
          }
          params.topMargin = (int) itemView.getContext().getResources().
              getDimension(R.dimen.explore_module_content_margin_top);
          tvDesc.setLayoutParams(params);
        }
        tvDesc.setVisibility(View.VISIBLE);
      } else {
        tvDesc.setVisibility(View.GONE);
      }
    }
  }

  /**
   * background holds an orientation code, a start colour and an end colour. Code 0 gives
   * TOP_BOTTOM and any other code gives LEFT_RIGHT, so {0, c1, c2} fades c1 down to c2. Any other
   * array length returns null.
   */
  public static GradientDrawable createGradientDrawable(int[] background) {
    if (background.length != 3) {
      return null;
    }
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    if (background[0] == 0) {
      orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    } else if (background[0] == 1) {
      orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    }
    return new GradientDrawable(orientation, new int[]{background[1], background[2]});
  }

  /**
   * The minimum height comes from the dimension resource unless height is positive. Side margins
   * are 0 in full screen and otherwise equal the default config width in dp on both sides. The
   * bottom margin is marginbottom in dp plus a dimension resource.
   */
  public static void setBigCardLayout(Context context, View itemView, int height,
      boolean isFullScreen, int marginbottom) {
    int bigcardHeight = (int) context.getResources().getDimension(R.dimen.explore_bigcard_heigth);
    int bigcardMarginTop = (int) context.getResources()
        .getDimension(R.dimen.explore_bigcard_margin_top);
    int bigcardMarginLeft = (int) context.getResources()
        .getDimension(R.dimen.explore_bigcard_margin_left);
    if (height > 0) {
      bigcardHeight = AppUtils.dipToPx(context, height);
    }
    if (isFullScreen) {
      bigcardMarginLeft = 0;
    } else {
      bigcardMarginLeft = AppUtils.dipToPx(context,
              WorkoutDataManager.getDefaultConfig().width);
    }
    int bigcardMarginBottom = (int) context.getResources()
        .getDimension(R.dimen.explore_bigcard_margin_bottom);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    params.rightMargin = bigcardMarginLeft;
    params.leftMargin = bigcardMarginLeft;
    params.topMargin = bigcardMarginTop;
    params.bottomMargin = AppUtils.dipToPx(context, marginbottom) + bigcardMarginBottom;
    itemView.setMinimumHeight(bigcardHeight);
    itemView.setLayoutParams(params);
  }

  public static void setGradientBackground(View itemView, int[] background,
      float radius) {
    if (background != null) {
      GradientDrawable gradientDrawable = createGradientDrawable(background);
      if (gradientDrawable != null) {
        // setCornerRadii takes an x and a y radius for each of the four corners, so eight equal
        // values round every corner the same way.
        float[] radii = new float[]{radius, radius, radius, radius,
            radius, radius, radius, radius};
        gradientDrawable.setCornerRadii(radii);
        itemView.setBackground(gradientDrawable);
      }
    }
  }
}
