/*
 * Settings row that offers to download the videos for every action as one batch. getIdList turns
 * the action list of workout 100000, day 0 into action-id strings. The row's working id list is
 * resolved lazily through AllIdListProvider, and both bindData and startDownload use it. bindData
 * checks that list with DownloadChecker for the current gender. It then shows either a dimmed,
 * unclickable done state or a download button wired to DownloadClickListener. Static accessors let
 * helper classes read and set the isDownloading and isWaitingForNetwork flags and call
 * startDownload.
 */
package com.zaldadex.workout.framework.feature.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaldadex.workout.framework.widget.BtnProgressNoAnim;
import com.cytevex.widget.setting.base.BaseRowView;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import deps.ui.picker.wheel.data.source.values.PickerValues;
import deps.workout.download.bunch.BunchDownloader;
import deps.workout.download.check.DownloadChecker;
import deps.workout.framework.base.utils.LocaleUtils;
import deps.workout.framework.core.Ids;
import deps.workout.framework.core.Layouts;
import deps.workout.framework.core.Strings;
import deps.workout.framework.core.data.GenderPrefs;
import deps.workout.framework.core.feature.me.AllIdListProvider;
import deps.workout.framework.core.feature.me.BunchListener;
import deps.workout.framework.core.feature.me.BunchListenerProvider;
import deps.workout.framework.core.feature.me.DownloadAllRowData;
import deps.workout.framework.core.feature.me.DownloadClickListener;
import deps.workoutlib.helper.WorkoutHelper;
import deps.workoutlib.helper.utils.DisplayUtils;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DownloadAllVideoRowView extends BaseRowView<DownloadAllRowData>
    implements View.OnClickListener {

  /**
   * Created on first lookup and keyed by view id; a null result is stored but looked up again on
   * the next call.
   */
  public HashMap viewCache;
  /**
   * Each Lazy computes its value once on first getValue and returns that same value afterwards.
   */
  public final Lazy allIdList$delegate =
      DisplayUtils.lazy(new AllIdListProvider((DownloadAllVideoRowView) this));
  public final Lazy bunchListener$delegate =
      DisplayUtils.lazy(new BunchListenerProvider(this));

  private final ArrayList<String> getIdList() {
    WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
    // Workout 100000, day 0 supplies the action list; each entry's actionId becomes a string, e.g.
    // 12 becomes "12".
    WorkoutVo allExerciseWorkoutVo = PickerValues.getWorkoutVo(workoutHelper, 100000, 0);
    if (allExerciseWorkoutVo.getDataList() != null) {
      List dataList = allExerciseWorkoutVo.getDataList();
      // Presized to the list's size, or to 10 when the list is not a Collection with a known size.
      Collection destination$iv$iv = new ArrayList(DisplayUtils.collectionSizeOrDefault(dataList, 10));
      Iterator iterator = dataList.iterator();
      while (iterator.hasNext()) {
        ActionListVo it = (ActionListVo) iterator.next();
        destination$iv$iv.add(String.valueOf(it.actionId));
      }
      return (ArrayList<String>) destination$iv$iv;
    } else {
      // A null data list yields an empty list rather than null.
      return new ArrayList();
    }
  }

  public View findCachedViewById(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(Integer.valueOf(i));
    if (view == null) {
      view = findViewById(i);
      viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  public DownloadAllVideoRowView(Context context) {
    this(context, null, 0);
  }

  public DownloadAllVideoRowView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public DownloadAllVideoRowView(
      Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }

  @Override
  public void inflateLayout() {
    Context context = mContext;
    // RTL locales get a mirrored layout; both layouts must hold every id looked up in bindData.
    if (LocaleUtils.isRtl(context)) {
      LayoutInflater.from(mContext).inflate(Layouts.layout_me_download_all_video_row_rtl, this);
    } else {
      LayoutInflater.from(mContext).inflate(Layouts.layout_me_download_all_video_row, this);
    }
  }

  private final ArrayList<String> getAllIdList() {
    return (ArrayList<String>) allIdList$delegate.getValue();
  }

  private final BunchListener getBunchDownloaderListener() {
    return (BunchListener) bunchListener$delegate.getValue();
  }
  public boolean isDownloading;
  public boolean isWaitingForNetwork;
  /**
   * Fixed batch id handed to BunchDownloader.start.
   */
  public final long bunchId = -100L;

  @Override
  public void bindData(DownloadAllRowData downloadAllRowData) {
    this.data = downloadAllRowData;
    ((BtnProgressNoAnim) findCachedViewById(Ids.btn_download)).setMaxProgress(100);
    Context context = getContext();
    // When everything is already present for the current gender, the row hides the tip and shows
    // the success text. It dims the button and label to 0.5 and stops the button taking clicks.
    if (DownloadChecker.isAllDownloaded(
        context, getAllIdList(), GenderPrefs.getGender())) {
      TextView textView_1 = (TextView) findCachedViewById(Ids.tvTip);
      // 8 is View.GONE, so the tip takes no space.
      textView_1.setVisibility(8);
      TextView textView_2 = (AppCompatTextView) findCachedViewById(Ids.tv_download);
      Context rowContext = mContext;
      textView_2.setText(rowContext.getString(Strings.download_successfully));
      View view = (BtnProgressNoAnim) findCachedViewById(Ids.btn_download);
      view.setAlpha(0.5f);
      TextView textView_3 = (AppCompatTextView)findCachedViewById(Ids.tv_download);
      textView_3.setAlpha(0.5f);
      View view_1 = (BtnProgressNoAnim) findCachedViewById(Ids.btn_download);
      view_1.setClickable(false);
    } else if (downloadAllRowData != null) {
      TextView textView_3 = (AppCompatTextView) findCachedViewById(Ids.tv_download);
      textView_3.setText(mContext.getString(Strings.action_download));
      ((BtnProgressNoAnim) findCachedViewById(Ids.btn_download))
          .setOnClickListener(new DownloadClickListener(this));
    }
  }

  /**
   * Left empty: the button's clicks go to the DownloadClickListener attached in bindData.
   */
  @Override
  public void onClick(View view) {}

  public static final boolean isDownloading(DownloadAllVideoRowView view) {
    return view.isDownloading;
  }

  public static final boolean isWaitingForNetwork(DownloadAllVideoRowView view) {
    return view.isWaitingForNetwork;
  }

  public static final ArrayList fetchIdList(
      DownloadAllVideoRowView view) {
    return view.getIdList();
  }

  /**
   * Returns true when a download was needed, whether it started or was blocked with a network
   * toast. Returns false when everything is already downloaded. Both paths that start nothing
   * reset isDownloading.
   */
  public static final boolean startDownload(DownloadAllVideoRowView view) {
    Context context = view.getContext();
    if (!DownloadChecker.isAllDownloaded(
        context, view.getAllIdList(), GenderPrefs.getGender())) {
      if (!DisplayUtils.isNetworkAvailable(view.getContext())) {
        Toast.makeText(view.getContext(), view.getContext().getString(Strings.toast_network_error), Toast.LENGTH_SHORT).show();
        view.isDownloading = false;
        return true;
      }
      // The network-wait flag is cleared before the batch starts.
      view.isWaitingForNetwork = false;
      // Starts the batch with the same id list and gender used in the check above.
      BunchDownloader.start(
          view.bunchId, view.getAllIdList(), GenderPrefs.getGender(), view.getBunchDownloaderListener(),
          false, 16);
      return true;
    }
    view.isDownloading = false;
    return false;
  }

  public static final void setDownloading(
      DownloadAllVideoRowView view, boolean z) {
    view.isDownloading = z;
  }

  public static final void setWaitingForNetwork(
      DownloadAllVideoRowView view, boolean z) {
    view.isWaitingForNetwork = z;
  }
}
