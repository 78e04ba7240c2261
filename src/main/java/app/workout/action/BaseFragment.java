package app.workout.action;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.internal.g_2;
import com.cytevex.widget.ActionPlayView;

import app.base.SwipeBackFragment;

import app.training.WebVideoPlayer;

import settings.ExitEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends SwipeBackFragment implements View.OnClickListener {
    public ViewGroup      container;
    public WebVideoPlayer countdown;

    public int            selectedTab = 0;
    public int            pagerState = 0;

    public ActionPlayView actionPlayView;

    @Override
    public void onStop() {
        super.onStop();
        if (countdown != null) {
            countdown.pause();
        }
        if (actionPlayView != null) {
            actionPlayView.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
        if (actionPlayView != null) {
            actionPlayView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionPlayView != null) {
            actionPlayView.play();
        }
    }

    public void onQuit() {
        EventBus.getDefault().post(new ExitEvent());
    }

    public void stopCountdown() {
        if (countdown != null) {
            countdown.release();
            countdown = null;
        }
    }

    @Override
    public void initViews() {
        initArguments();
        Bundle args = getArguments();
        int step = args != null ? args.getInt(g_2.c("", ""), 0)
                : 0;
        this.selectedTab = step;
    }

    public final View findViewById(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    public void showSelectedTab() {
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isAdded()) {
                        return;
                    }

                    if (getActivity() == null) {
                        return;
                    }

                    if(countdown == null) {
                        countdown = new WebVideoPlayer(getActivity(), getDuration(), getActionName(), g_2.c("", ""));
                        Context context = requireContext();
                        // page width in dp minus 32
                        int width = (int) (context.getResources().getDisplayMetrics().widthPixels
                                / context.getResources().getDisplayMetrics().density + 0.5F) - 32;
                        countdown.loadInto(container, width, new WebVideoPlayer.PlayerCallback() {
                            @Override
                            public void onReady() {
                                if (!isAdded()) {
                                    return;
                                }
                                onCountdownSkipped();
                            }

                            @Override
                            public void onFailed() {
                                onCountdownFinished();
                                selectedTab = 0;

                                if (countdown != null) {
                                    countdown.openInYoutubeApp();
                                    countdown.release();
                                    countdown = null;
                                }
                            }
                        });
                    } else {
                        onCountdownSkipped();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionPlayView != null) {
            actionPlayView.pause();
        }
    }

    public abstract int getDuration();

    public abstract String getActionName();

    public abstract void initArguments();

    public abstract void onCountdownFinished();

    public abstract void onCountdownSkipped();

    /** The tab shown changed: the video tab loads its video, the animation tab pauses it. */
    public void onPageChangedHelper() {
        if (selectedTab != 0) showSelectedTab(); else if (countdown != null) countdown.pause();
    }

    public void onPagerScrollStarted() {
    }
}
