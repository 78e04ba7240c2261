/*
 * Supplies the concrete per-type animation managers that the item animator builds in its
 * constructor. Moves offset a view by its travel distance and translate it back to zero, additions
 * fade a view in to full opacity, removals fade it out, and changes override only the end and
 * cancel callbacks. Each manager is given its parent animator and reads its durations from it: e
 * for moves, c for additions and d for removals. Pending entries are turned into running
 * animations in onCreateAnimation, and several end and cancel callbacks reset alpha and
 * translation so the view is left opaque and untranslated.
 */
package ui.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import animators.AddInfo;
import animators.AnimationInfo;
import animators.ChangeInfo;
import animators.FadeAnimationBase;
import animators.ItemAnimationBase;
import animators.MoveAnimationBase;
import animators.MoveInfo;
import animators.RemoveAnimationBase;
import animators.RemoveInfo;

import java.util.List;

import views.ViewAnimations;
import views.ViewAnimator;

public class DefaultItemAnimator extends ItemAnimatorImpl
{
	@Override
	public boolean canReuseUpdatedViewHolder(final RecyclerView.ViewHolder holder, final List<Object> payloads) {
		// Reuse is allowed whenever payloads are present; otherwise r decides.
		return !payloads.isEmpty() || this.r(holder);
	}

	/**
	 * Animates a position change by shifting the view back to where it was and translating it to
	 * zero.
	 */
	public static class MoveAnimator extends MoveAnimationBase
	{
		public MoveAnimator(final SimpleItemAnimatorBase simpleItemAnimatorBase) {
			super(simpleItemAnimatorBase);
		}

		/**
		 * Only the axes that actually moved are touched: a translation to zero is requested on the
		 * view animator, then the view is also set to zero directly.
		 */
		@Override
		public void onAnimationCancel(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final MoveInfo moveInfo = (MoveInfo) animationInfo;
			final View itemView = holder.itemView;
			final int deltaX = moveInfo.toX - moveInfo.fromX;
			final int deltaY = moveInfo.toY - moveInfo.fromY;
			if (deltaX != 0) {
				ViewAnimations.animate(itemView).translationX(0.0f);
			}
			if (deltaY != 0) {
				ViewAnimations.animate(itemView).translationY(0.0f);
			}
			if (deltaX != 0) {
				itemView.setTranslationX(0.0f);
			}
			if (deltaY != 0) {
				itemView.setTranslationY(0.0f);
			}
		}

		/**
		 * Ending before the start clears both axes, whichever of them moved.
		 */
		@Override
		public void onAnimationEndedBeforeStarted(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final View itemView = holder.itemView;
			itemView.setTranslationY(0.0f);
			itemView.setTranslationX(0.0f);
		}

		@Override
		public void onAnimationEndedSuccessfully(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final MoveInfo moveInfo = (MoveInfo) animationInfo;
		}

		@Override
		public void onCreateAnimation(final AnimationInfo animationInfo) {
			final MoveInfo moveInfo = (MoveInfo) animationInfo;
			final View itemView = moveInfo.holder.itemView;
			final int deltaX = moveInfo.toX - moveInfo.fromX;
			final int deltaY = moveInfo.toY - moveInfo.fromY;
			if (deltaX != 0) {
				ViewAnimations.animate(itemView).translationX(0.0f);
			}
			if (deltaY != 0) {
				ViewAnimations.animate(itemView).translationY(0.0f);
			}
			// The duration comes from the parent's e, and the base starts and tracks the animator
			// for this holder.
			final ViewAnimator animator = ViewAnimations.animate(itemView);
			animator.setDuration(itemAnimator.e);
			this.startActiveItemAnimation(moveInfo, moveInfo.holder, animator);
		}

		@Override
		public boolean addPendingAnimation(final RecyclerView.ViewHolder holder, final int fromX, final int fromY, final int toX, final int toY) {
			final View itemView = holder.itemView;
			// The start includes any translation still applied, so an interrupted move continues
			// from where the view is drawn. Example: fromX 100, translationX 20 and toX 200 give
			// startX 120 and deltaX 80.
			final int startX = (int)(fromX + itemView.getTranslationX());
			final int startY = (int)(fromY + holder.itemView.getTranslationY());
			this.resetAnimation(holder);
			final int deltaX = toX - startX;
			final int deltaY = toY - startY;
			final MoveInfo moveInfo = new MoveInfo(holder, startX, startY, toX, toY);
			// A zero distance queues nothing: the holder is reported finished at once, and false
			// tells the caller that no animation was added.
			if (deltaX == 0 && deltaY == 0) {
				this.dispatchFinished(moveInfo.holder);
				moveInfo.clear(moveInfo.holder);
				return false;
			}
			// The view is shifted back by the delta so it appears at its start; with deltaX 80 it
			// gets translationX -80, and onCreateAnimation later animates it to zero.
			if (deltaX != 0) {
				itemView.setTranslationX((float)(-deltaX));
			}
			if (deltaY != 0) {
				itemView.setTranslationY((float)(-deltaY));
			}
			this.pendingInfos.add(moveInfo);
			return true;
		}
	}

	/**
	 * Change animations: both end callbacks restore full opacity and zero translation, and cancel
	 * leaves the view as it is.
	 */
	public static class ChangeFadeAnimator extends FadeAnimationBase
	{
		public ChangeFadeAnimator(final SimpleItemAnimatorBase simpleItemAnimatorBase) {
			super(simpleItemAnimatorBase);
		}

		@Override
		public void onAnimationCancel(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final ChangeInfo changeInfo = (ChangeInfo) animationInfo;
		}

		@Override
		public void onAnimationEndedBeforeStarted(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final View itemView = holder.itemView;
			itemView.setAlpha(1.0f);
			itemView.setTranslationX(0.0f);
			itemView.setTranslationY(0.0f);
		}

		@Override
		public void onAnimationEndedSuccessfully(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final ChangeInfo changeInfo = (ChangeInfo) animationInfo;
			final View itemView = holder.itemView;
			itemView.setAlpha(1.0f);
			itemView.setTranslationX(0.0f);
			itemView.setTranslationY(0.0f);
		}
	}

	/**
	 * Fades an added view in; cancel and an end before the start both force full opacity, so the
	 * view is not left invisible.
	 */
	public static class AddAnimator extends ItemAnimationBase
	{
		public AddAnimator(final SimpleItemAnimatorBase simpleItemAnimatorBase) {
			super(simpleItemAnimatorBase);
		}

		@Override
		public void onAnimationCancel(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final AddInfo addInfo = (AddInfo) animationInfo;
			holder.itemView.setAlpha(1.0f);
		}

		@Override
		public void onAnimationEndedBeforeStarted(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			holder.itemView.setAlpha(1.0f);
		}

		@Override
		public void onAnimationEndedSuccessfully(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final AddInfo addInfo = (AddInfo) animationInfo;
		}

		@Override
		public void onCreateAnimation(final AnimationInfo animationInfo) {
			final AddInfo addInfo = (AddInfo) animationInfo;
			final ViewAnimator animator = ViewAnimations.animate(addInfo.holder.itemView);
			animator.alpha(1.0f);
			// The parent's c sets the fade-in length.
			animator.setDuration(itemAnimator.c);
			this.startActiveItemAnimation(addInfo, addInfo.holder, animator);
		}
	}

	/**
	 * Fades a removed view out over the parent's d; both end callbacks set alpha back to 1, so the
	 * view is not left transparent afterwards.
	 */
	public static class RemoveAnimator extends RemoveAnimationBase
	{
		public RemoveAnimator(final SimpleItemAnimatorBase simpleItemAnimatorBase) {
			super(simpleItemAnimatorBase);
		}

		@Override
		public void onAnimationCancel(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final RemoveInfo removeInfo = (RemoveInfo) animationInfo;
		}

		@Override
		public void onAnimationEndedBeforeStarted(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			holder.itemView.setAlpha(1.0f);
		}

		@Override
		public void onAnimationEndedSuccessfully(final AnimationInfo animationInfo, final RecyclerView.ViewHolder holder) {
			final RemoveInfo removeInfo = (RemoveInfo) animationInfo;
			holder.itemView.setAlpha(1.0f);
		}

		@Override
		public void onCreateAnimation(final AnimationInfo animationInfo) {
			final RemoveInfo removeInfo = (RemoveInfo) animationInfo;
			final ViewAnimator animator = ViewAnimations.animate(removeInfo.holder.itemView);
			animator.setDuration(itemAnimator.d);
			animator.alpha(0.0f);
			this.startActiveItemAnimation(removeInfo, removeInfo.holder, animator);
		}
	}
}
