package star.animation;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.StarCheckView;

import java.util.List;

/**
 * 星级选择的动画控制
 */
public class StarSelector {
    public          List<StarCheckView>          stars;
    public          Handler                      handler       = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                animateStep(msg.arg1, msg.arg2, (Boolean) msg.obj);
            }
        }
    };
    public          int                          selectedIndex = -1;
    public          boolean                      animating     = false;
    public          ObjectAnimator               animator;

    public StarSelector(List<StarCheckView> l) {
        stars = l;
    }

    public final void uncheckAll() {
        if (stars == null) {
            return;
        }

        for (StarCheckView star : stars) {
            if (star != null) {
                star.setCheck(false);
            }
        }
    }

    public final void bindLastEndListener(boolean check) {
        if (stars == null || stars.size() <= 0) {
            return;
        }

        StarCheckView last = stars.get(stars.size() - 1);
        if (last == null) {
            return;
        }

        last.setOnAnimationEnd(new StarCheckView.a_2() {
            @Override
            public void onAnimationEnd() {
            }
        });
    }

    public boolean animateTo(int index) {
        if (selectedIndex == index) {
            return false;
        }
        selectedIndex = index;
        handler.removeMessages(1);
        animating = true;
        if (animator != null) {
            animator.end();
        }

        for (int i = 0; i < stars.size(); i++) {
            StarCheckView v = stars.get(i);
            v.b(i <= index, false);
        }
        return true;
    }


    public final void animateStep(final int start, final int end, boolean check) {
        if (end < start || stars == null || stars.size() <= start || start < 0) {
            bindLastEndListener(check);
            return;
        }

        StarCheckView current = stars.get(start);
        if (current == null) {
            bindLastEndListener(check);
            return;
        }
        current.setPosition(start);
        current.b(true, true);

        // schedule the next star after a short delay
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = start + 1;
        msg.arg2 = end;
        msg.obj = check;
        handler.sendMessageDelayed(msg, 160);
    }

}
