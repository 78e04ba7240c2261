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

public abstract class BaseFragment extends SwipeBackFragment implements View.OnClickListener {
    public ViewGroup      container;
    public WebVideoPlayer countdown;

    public int            currentStep = 0;

    public ActionPlayView actionPlayView;

    @Override
    public void E0() {
        super.E0();
        if (countdown != null) {
            countdown.pause();
        }
        if (actionPlayView != null) {
            actionPlayView.release();
        }
    }

    @Override
    public void s0() {
        super.s0();
        stopCountdown();
        if (actionPlayView != null) {
            actionPlayView.play();
        }
    }

    @Override
    public void B0() {
        super.B0();
        if (actionPlayView != null) {
            actionPlayView.release();
        }
    }

    @Override
    public void onQuit() {
        ll.b_2.b().f(new ExitEvent());
    }

    public void stopCountdown() {
        if (countdown != null) {
            countdown.release();
            countdown = null;
        }
    }

    @Override
    public void initView() {
        initArguments();
        Bundle args = this.s;
        int step = args != null ? args.getInt(g_2.c("", ""), 0)
                : 0;
        this.currentStep = step;
    }

    public final View findViewByIdSafe(int id) {
        View view = S;
        return view != null ? view.findViewById(id) : null;
    }

    public void startCountdown() {
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!h0()) {
                        return;
                    }

                    if (N() == null) {
                        return;
                    }

                    if(countdown == null) {
                        countdown = new WebVideoPlayer(N(), getDuration(), getActionName(), g_2.c("", ""));
                        Context context = i0;
                        // page width in dp minus 32
                        int width = (int) ((int) (context.getResources().getDisplayMetrics().widthPixels
                                / context.getResources().getDisplayMetrics().density + 0.5F)
                                / context.getResources().getDisplayMetrics().density + 0.5F) - 32;
                        countdown.loadInto(container, width, new WebVideoPlayer.PlayerCallback() {
                            @Override
                            public void onReady() {
                                if (!h0()) {
                                    return;
                                }
                                onCountdownSkipped();
                            }

                            @Override
                            public void onFailed() {
                                onCountdownFinished();
                                currentStep = 0;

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
    public void z0() {
        super.z0();
        if (actionPlayView != null) {
            actionPlayView.pause();
        }
    }

    public abstract int getDuration();

    public abstract String getActionName();

    public abstract void initArguments();

    public abstract void onCountdownFinished();

    public abstract void onCountdownSkipped();
}
