/*
 * Central item animator that owns one manager per animation type and routes RecyclerView callbacks
 * to them. Requests to add, remove or move an item queue an entry on the matching manager, and m
 * starts every queue that has entries, in a fixed order and with delays. i ends all work for one
 * holder and j ends all work at once; k reports whether any manager is still running. i calls h
 * when k is false afterwards, and j calls it after cancelling the started animations.
 */
package ui.animation;

import androidx.recyclerview.widget.RecyclerView;

import animators.AddInfo;
import animators.FadeAnimationBase;
import animators.ItemAnimationBase;
import animators.MoveAnimationBase;
import animators.RemoveAnimationBase;
import animators.RemoveInfo;

import views.ViewAnimations;

public abstract class ItemAnimatorImpl extends SimpleItemAnimatorBase
{
	/**
	 * The constructor sets all four managers and throws if any of them is still null.
	 */
	public ItemAnimationBase addAnimations;

	public RemoveAnimationBase removeAnimations;

	public FadeAnimationBase changeAnimations;

	public MoveAnimationBase moveAnimations;

	// The animation managers are wired up through the concrete ChangeDispatcher subclass.
	public ItemAnimatorImpl() {
		((ChangeDispatcher) this).addAnimations = new DefaultItemAnimator.AddAnimator(((ChangeDispatcher) this));
		((ChangeDispatcher) this).removeAnimations = new DefaultItemAnimator.RemoveAnimator(((ChangeDispatcher) this));
		((ChangeDispatcher) this).changeAnimations = new DefaultItemAnimator.ChangeFadeAnimator(((ChangeDispatcher) this));
		((ChangeDispatcher) this).moveAnimations = new DefaultItemAnimator.MoveAnimator(((ChangeDispatcher) this));
		((ChangeDispatcher) this).g = false;
		if (this.removeAnimations == null || this.addAnimations == null || this.changeAnimations == null || this.moveAnimations == null) {
			throw new IllegalStateException("setup incomplete");
		}
	}

	@Override
	public void i(final RecyclerView.ViewHolder holder) {
		// For one holder, the view's own animation is cancelled first, then each manager ends its
		// pending entries, then its deferred ready ones, and finally drops the holder from its
		// active set; h runs only if k then reports nothing running.
		ViewAnimations.animate(holder.itemView).cancel();
		this.moveAnimations.endPendingAnimations(holder);
		this.changeAnimations.endPendingAnimations(holder);
		this.removeAnimations.endPendingAnimations(holder);
		this.addAnimations.endPendingAnimations(holder);
		this.moveAnimations.endDeferredReadyAnimations(holder);
		this.changeAnimations.endDeferredReadyAnimations(holder);
		this.removeAnimations.endDeferredReadyAnimations(holder);
		this.addAnimations.endDeferredReadyAnimations(holder);
		this.removeAnimations.activeHolders.remove(holder);
		this.addAnimations.activeHolders.remove(holder);
		this.changeAnimations.activeHolders.remove(holder);
		this.moveAnimations.activeHolders.remove(holder);
		if (!this.k()) {
			this.h();
		}
	}

	@Override
	public void j() {
		// A null holder means every holder. Pending entries are always ended, and the remaining
		// steps run only if something is still running afterwards.
		this.moveAnimations.endPendingAnimations(null);
		this.removeAnimations.endPendingAnimations(null);
		this.addAnimations.endPendingAnimations(null);
		this.changeAnimations.endPendingAnimations(null);
		if (!this.k()) {
			return;
		}
		this.moveAnimations.endDeferredReadyAnimations(null);
		this.addAnimations.endDeferredReadyAnimations(null);
		this.changeAnimations.endDeferredReadyAnimations(null);
		this.removeAnimations.cancelAllStartedAnimations();
		this.moveAnimations.cancelAllStartedAnimations();
		this.addAnimations.cancelAllStartedAnimations();
		this.changeAnimations.cancelAllStartedAnimations();
		this.h();
	}

	@Override
	public boolean k() {
		// Running means that at least one of the four managers reports running.
		return this.removeAnimations.isRunning() || this.addAnimations.isRunning() || this.changeAnimations.isRunning() || this.moveAnimations.isRunning();
	}

	@Override
	public void m() {
		// Returns early when no queue has entries, so no delays are computed.
		final boolean hasPending = this.removeAnimations.hasPending() || this.moveAnimations.hasPending() || this.changeAnimations.hasPending() || this.addAnimations.hasPending();
		if (!hasPending) {
			return;
		}
		final DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) this;
		final boolean removalsPending = defaultItemAnimator.removeAnimations.hasPending();
		final boolean movesPending = defaultItemAnimator.moveAnimations.hasPending();
		final boolean changesPending = defaultItemAnimator.changeAnimations.hasPending();
		final boolean additionsPending = defaultItemAnimator.addAnimations.hasPending();
		final long noDelay = 0L;
		// A type with nothing pending adds no delay.
		final long removeDuration = removalsPending ? defaultItemAnimator.d : 0L;
		final long moveDuration = movesPending ? defaultItemAnimator.e : 0L;
		final long changeDuration = changesPending ? defaultItemAnimator.f : 0L;
		// Removals run first, moves and changes wait for them, additions wait for all of them.
		if (removalsPending) {
			defaultItemAnimator.removeAnimations.runPendingAnimations(false, 0L);
		}
		if (movesPending) {
			// Moves and changes are deferred only when removals were queued, and each waits for
			// the removal duration.
			defaultItemAnimator.moveAnimations.runPendingAnimations(removalsPending, removeDuration);
		}
		if (changesPending) {
			defaultItemAnimator.changeAnimations.runPendingAnimations(removalsPending, removeDuration);
		}
		if (additionsPending) {
			final boolean deferred = removalsPending || movesPending || changesPending;
			// Example: removals pending with d = 100, moves with e = 250 and no changes give
			// additions a delay of 100 + max(250, 0) = 350; with only additions pending, deferred
			// is false and the delay is 0.
			final long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
			final long addDelay = deferred ? totalDelay : noDelay;
			defaultItemAnimator.addAnimations.runPendingAnimations(deferred, addDelay);
		}
	}

	@Override
	public boolean n(final RecyclerView.ViewHolder holder) {
		// The holder's current animation is reset and its view made fully transparent, so the
		// fade-in starts from zero; true reports that an entry was queued.
		this.addAnimations.resetAnimation(holder);
		holder.itemView.setAlpha(0.0f);
		final AddInfo addInfo = new AddInfo(holder);
		this.addAnimations.pendingInfos.add(addInfo);
		return true;
	}

	@Override
	public boolean animateMove(final RecyclerView.ViewHolder holder, final int fromX, final int fromY, final int toX, final int toY) {
		// The move manager returns false when the holder did not actually move.
		return this.moveAnimations.addPendingAnimation(holder, fromX, fromY, toX, toY);
	}

	@Override
	public boolean q(final RecyclerView.ViewHolder holder) {
		// Only the entry is queued here and true returned; the fade-out is built when pending
		// animations are run.
		this.removeAnimations.resetAnimation(holder);
		final RemoveInfo removeInfo = new RemoveInfo(holder);
		this.removeAnimations.pendingInfos.add(removeInfo);
		return true;
	}
}
