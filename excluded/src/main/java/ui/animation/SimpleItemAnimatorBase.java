/*
 * Fixes eight per-holder hooks of SimpleItemAnimator as empty final methods, so subclasses in this
 * hierarchy inherit them as no-ops and cannot override them.
 */
package ui.animation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Item animator whose per-item start and finish callbacks do nothing.
 */
public abstract class SimpleItemAnimatorBase extends SimpleItemAnimator
{
	@Override
	public final void t(final RecyclerView.ViewHolder holder) {
	}

	public final void A(final RecyclerView.ViewHolder holder) {
	}

	/**
	 * The boolean argument is ignored as well.
	 */
	@Override
	public final void u(final RecyclerView.ViewHolder holder, final boolean b) {
	}

	@Override
	public final void v(final RecyclerView.ViewHolder holder, final boolean b) {
	}

	@Override
	public final void w(final RecyclerView.ViewHolder holder) {
	}

	@Override
	public final void x(final RecyclerView.ViewHolder holder) {
	}

	public final void y(final RecyclerView.ViewHolder holder) {
	}

	public final void z(final RecyclerView.ViewHolder holder) {
	}
}
