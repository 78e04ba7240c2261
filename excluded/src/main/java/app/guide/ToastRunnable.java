package app.guide;

import app.util2.TabStyler;

public class ToastRunnable implements Runnable {

    public final UnitFragment fragment;

    public ToastRunnable(UnitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.N() != null && fragment.h0()) {
            TabStyler.setupTabs(fragment.N(), fragment.tabLayout, 0);
        }
    }
}
