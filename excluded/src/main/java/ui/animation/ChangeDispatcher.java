/*
 * Decides how a RecyclerView item change is animated: a holder that neither changes nor moves goes
 * to g and returns false, the same holder at a new position becomes a pending move, and two
 * different holders become a pending entry in the change manager.
 */
package ui.animation;

import androidx.recyclerview.widget.RecyclerView;

import animators.AnimatorWithQueue;
import animators.ChangeInfo;

public class ChangeDispatcher extends DefaultItemAnimator
{
	@Override
	public boolean animateChange(final RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder, final int left, final int top, final int right, final int bottom) {
		if (oldHolder != newHolder || left != right || top != bottom) {
			if (oldHolder == newHolder) {
				// The same holder at a new position is animated as a plain move.
				return this.moveAnimations.addPendingAnimation(oldHolder, left, top, right, bottom);
			}
			// The old view keeps its current state; the new view starts hidden at the old position.
			final AnimatorWithQueue changeAnimator = this.changeAnimations;
			final float translationX = oldHolder.itemView.getTranslationX();
			final float translationY = oldHolder.itemView.getTranslationY();
			final float alpha = oldHolder.itemView.getAlpha();
			changeAnimator.resetAnimation(oldHolder);
			oldHolder.itemView.setTranslationX(translationX);
			oldHolder.itemView.setTranslationY(translationY);
			oldHolder.itemView.setAlpha(alpha);
			changeAnimator.resetAnimation(newHolder);
			// Example: left 0, right 100 and an old translationX of 10 give -(100 - 0 - 10) = -90,
			// so the new view starts 90 pixels left of its layout position.
			newHolder.itemView.setTranslationX(-(int) (right - left - translationX));
			newHolder.itemView.setTranslationY(-(int) (bottom - top - translationY));
			newHolder.itemView.setAlpha(0.0f);
			final ChangeInfo changeInfo = new ChangeInfo(oldHolder, newHolder, left, top, right, bottom);
			changeAnimator.pendingInfos.add(changeInfo);
			return true;
		}
		else {
			this.g(oldHolder);
		}
		return false;
	}
}
