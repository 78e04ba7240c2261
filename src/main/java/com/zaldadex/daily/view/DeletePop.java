/*
 * Shows a small delete popup beside an anchor view and reports the outcome through a
 * DeleteListener. The plain dismiss calls onCancel unless the confirmed flag was set first.
 * dismissDirectly closes the popup without that callback, and DeletePopClickListener handles
 * clicks on the content.
 */
package com.zaldadex.daily.view;

import app.iap.util.AppUtils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import coach.leap.fitness.home.workout.training.R;
import app.modules.daily.view.DeletePopClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeletePop extends PopupWindow {
    public final Context context;
    public boolean confirmed;

    @Nullable
    public final DeleteListener getListener() {
        return this.listener;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (!confirmed) {
            if (!(listener == null)) {
                listener.onCancel();
            }
        }
    }



    /**
     * The popup starts 80dp left of the anchor's horizontal center and is lifted from the anchor's
     * bottom by half its height plus 20dp. A null anchor shows nothing and keeps the previous
     * listener.
     */
    public final void showAtAnchor(@Nullable View anchor, @NotNull DeleteListener listener) {
        if (anchor == null) {
            return;
        }

        showAsDropDown(anchor, anchor.getWidth() / 2 - AppUtils.dpToPx(context, 80F), -anchor.getHeight() / 2 - AppUtils.dpToPx(context, 20F));
        this.listener = listener;
    }

    public DeleteListener listener;

    public interface DeleteListener {
        void onDelete();

        void onCancel();
    }

    public DeletePop(@NotNull Context context) {
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setTouchable(true);

        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_delete_pop, null, false);
        setContentView(view);
        view.setOnClickListener(new DeletePopClickListener(this));
    }

    /**
     * Dismisses without notifying the listener's onCancel.
     */
    public static final void dismissDirectly(DeletePop pop) {
        pop.superDismiss();
    }

    public static final void setConfirmed(DeletePop pop, boolean confirmed) {
        pop.confirmed = confirmed;
    }

    /**
     * Static helpers cannot call super, so this private method reaches PopupWindow.dismiss while
     * skipping the onCancel override.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
