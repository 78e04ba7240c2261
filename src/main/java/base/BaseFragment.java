package base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.cytevex.widget.ActionPlayView;

import app.training.WebVideoPlayer;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the exercise info pages (the info sheet and the exercise instructions): inflates
 * getLayoutResId(), then runs prepareViews, initViews, initData and initListeners. A page shows the
 * exercise either as an animation (actionPlayView, tab 0) or as its video (videoPlayer in
 * webViewContainer, tab 1). The pages name the same hooks two ways (initData/refreshData,
 * currentActionId/getActionId, currentExerciseName/getExerciseName, pageIndex/selectedTab,
 * resetVideo/releasePlayer); each pair is one hook here.
 */
public abstract class BaseFragment extends SupportFragment implements View.OnClickListener {

    /** The host activity, set on attach. */
    public Activity mActivity;
    public ActionPlayView actionPlayView;
    public ViewGroup webViewContainer;
    public WebVideoPlayer videoPlayer;
    /** 0 the animation tab, 1 the video tab. */
    public int selectedTab = 0;
    /** 0 the pager is idle, 1 it is being dragged or settling. */
    public int pagerState = 0;

    public abstract int getLayoutResId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareViews();
        initViews();
        initData();
        initListeners();
    }

    /** Builds the views not in the layout (the animation and video pages). */
    public void prepareViews() {
    }

    public void initViews() {
    }

    public void initData() {
        refreshData();
    }

    /** Binds the current exercise. */
    public void refreshData() {
    }

    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    public View findViewById(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    public boolean isActive() {
        return isAdded();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public int getPageIndex() {
        return selectedTab;
    }

    public void setPageIndex(int index) {
        selectedTab = index;
    }

    public int getActionId() {
        return -1;
    }

    public int currentActionId() {
        return getActionId();
    }

    /** The name the video is looked up by. */
    public String getExerciseName() {
        return "";
    }

    public String currentExerciseName() {
        return getExerciseName();
    }

    /** Shows the selected tab: the video starts in its container on tab 1, or pauses on tab 0. */
    public void showSelectedTab() {
        if (!isAdded()) {
            return;
        }
        if (selectedTab == 0) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            return;
        }
        if (videoPlayer == null && webViewContainer != null) {
            videoPlayer = new WebVideoPlayer(requireActivity(), currentActionId(), currentExerciseName(), "info");
            int width = (int) (getResources().getDisplayMetrics().widthPixels
                    / getResources().getDisplayMetrics().density + 0.5f) - 32;
            videoPlayer.loadInto(webViewContainer, width, new WebVideoPlayer.PlayerCallback() {
                @Override
                public void onReady() {
                }

                @Override
                public void onFailed() {
                    releasePlayer();
                }
            });
        }
    }

    /** The tab changed (the pager or the tab strip). */
    public void onPageChangedHelper() {
        showSelectedTab();
    }

    public void onPageEntered() {
    }

    public void onPageLeft() {
    }

    /** A drag of the pager started. */
    public void onPagerScrollStarted() {
    }

    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /** Drops the video of the previous exercise. */
    public void resetVideo() {
        releasePlayer();
    }

    public void releaseResources() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionPlayView != null) {
            actionPlayView.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionPlayView != null) {
            actionPlayView.pause();
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        releaseResources();
    }
}
