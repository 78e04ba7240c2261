/*
 * Handles a tap on the like button. It flips the row item's likeState between 1 and 0, tells the
 * row's listener if one is set, and then redraws the button.
 */
package app.explore.ui;

import android.view.View;

import app.explore.data.TipData;

public class LikeClickListener implements View.OnClickListener {
    public final ExploreTipView view;

    public LikeClickListener(ExploreTipView tipView) {
        this.view = tipView;
    }

    @Override
    public void onClick(View v) {
        TipData item = this.view.item;
        // Toggle the like state and report 2 for an unlike, 1 for a like.
        if (item.likeState == 1) {
            item.likeState = 0;
            if (this.view.listener != null) {
                this.view.listener.onLiked(-1, 2);
            }
        } else {
            item.likeState = 1;
            if (this.view.listener != null) {
                this.view.listener.onLiked(-1, 1);
            }
        }

        // The item is read again after the listener runs, so the button shows whatever state the
        // row holds at that point.
        this.view.likeButton.setLiked(this.view.item.likeState == 1, true);
    }
}
