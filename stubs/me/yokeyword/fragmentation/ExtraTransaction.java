// Stands for Fragmentation (me.yokeyword:fragmentationx), not served by the registry: a start
// transaction built from a given fragment.
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentManager;

public class ExtraTransaction {
    private final FragmentManager fm;
    private final ISupportFragment from;

    ExtraTransaction(FragmentManager fm, ISupportFragment from) {
        this.fm = fm;
        this.from = from;
    }

    public void start(ISupportFragment toFragment) {
        TransactionDelegate.start(fm, from, toFragment, -1, ISupportFragment.STANDARD, false, true);
    }
}
