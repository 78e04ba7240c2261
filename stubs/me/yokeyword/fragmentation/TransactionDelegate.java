// Stands for Fragmentation (me.yokeyword:fragmentationx), not served by the registry: the fragment
// transactions behind both delegates (root loading, show/hide, start, pop, results).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.helper.internal.ResultRecord;

final class TransactionDelegate {
    static final String ARG_CONTAINER = "fragmentation_arg_container";
    static final String ARG_RESULT_RECORD = "fragment_arg_result_record";

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private TransactionDelegate() {
    }

    static void post(Runnable runnable) {
        handler.post(runnable);
    }

    static Bundle args(ISupportFragment fragment) {
        Fragment f = (Fragment) fragment;
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
            f.setArguments(args);
        }
        return args;
    }

    static int containerId(ISupportFragment fragment) {
        return args(fragment).getInt(ARG_CONTAINER, 0);
    }

    private static String tag(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    /**
     * allowAnimation is ignored in this stub, so no root fragment gets a transition of its own.
     * Fragmentation uses it to choose whether the root fragment animates in.
     */
    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment to,
                                 boolean addToBackStack, boolean allowAnimation) {
        args(to).putInt(ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, (Fragment) to, tag(to));
        if (addToBackStack) ft.addToBackStack(tag(to));
        commit(fm, ft);
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition,
                                         ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment f = (Fragment) tos[i];
            args(tos[i]).putInt(ARG_CONTAINER, containerId);
            ft.add(containerId, f, tag(tos[i]));
            if (i != showPosition) ft.hide(f);
        }
        commit(fm, ft);
    }

    /** Shows one fragment; hides the given one, or every other fragment when it is null. */
    static void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) return;
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != show && f instanceof ISupportFragment) ft.hide(f);
            }
        } else {
            ft.hide((Fragment) hide);
        }
        commit(fm, ft);
    }

    /**
     * Adds `to` over `from` in from's container and puts it on the back stack; requestCode >= 0
     * asks for a result. SINGLETOP/SINGLETASK reuse an existing instance of the same class.
     */
    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to,
                      int requestCode, int launchMode, boolean replace, boolean addToBackStack) {
        if (from == null) from = SupportHelper.getTopFragment(fm);
        if (from == null) throw new IllegalStateException("There is no fragment to start from");
        if (launchMode == ISupportFragment.SINGLETOP || launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = launchMode == ISupportFragment.SINGLETOP
                    ? SupportHelper.getTopFragment(fm) : SupportHelper.findFragment(fm, to.getClass());
            if (existing != null && existing.getClass() == to.getClass()) {
                if (launchMode == ISupportFragment.SINGLETASK) {
                    fm.popBackStackImmediate(tag(existing), 0);
                }
                Bundle newArgs = new Bundle(args(to));
                Bundle newBundle = to.getSupportDelegate().newBundle;
                if (newBundle != null) newArgs.putAll(newBundle);
                newArgs.remove(ARG_CONTAINER);
                existing.onNewBundle(newArgs);
                return;
            }
        }
        int containerId = containerId(from);
        args(to).putInt(ARG_CONTAINER, containerId);
        if (requestCode >= 0) {
            ResultRecord record = new ResultRecord();
            record.requestCode = requestCode;
            record.from = (Fragment) from;
            args(to).putParcelable(ARG_RESULT_RECORD, record);
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (replace) {
            ft.replace(containerId, (Fragment) to, tag(to));
        } else {
            ft.add(containerId, (Fragment) to, tag(to));
            ft.hide((Fragment) from);
        }
        if (addToBackStack) ft.addToBackStack(tag(to));
        commit(fm, ft);
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) fm.popBackStack();
    }

    static void popTo(FragmentManager fm, String targetTag, boolean includeTarget, Runnable after) {
        if (!fm.isStateSaved()) {
            fm.popBackStackImmediate(targetTag, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
        if (after != null) post(after);
    }

    static void startWithPop(FragmentManager fm, ISupportFragment from, ISupportFragment to) {
        int containerId = containerId(from);
        popTo(fm, tag(from), true, null);
        args(to).putInt(ARG_CONTAINER, containerId);
        ISupportFragment top = SupportHelper.getTopFragment(fm);
        if (top != null) {
            start(fm, top, to, -1, ISupportFragment.STANDARD, false, true);
        } else {
            loadRootFragment(fm, containerId, to, true, false);
        }
    }

    static void startWithPopTo(FragmentManager fm, ISupportFragment from, ISupportFragment to,
                               String targetTag, boolean includeTarget) {
        int containerId = containerId(from);
        popTo(fm, targetTag, includeTarget, null);
        ISupportFragment top = SupportHelper.getTopFragment(fm);
        if (top != null) {
            start(fm, top, to, -1, ISupportFragment.STANDARD, false, true);
        } else {
            loadRootFragment(fm, containerId, to, true, false);
        }
    }

    /** Hands a pending result to the fragment that started this one for it. */
    static void deliverResult(ISupportFragment finished) {
        Bundle args = ((Fragment) finished).getArguments();
        if (args == null || !args.containsKey(ARG_RESULT_RECORD)) return;
        final ResultRecord record = args.getParcelable(ARG_RESULT_RECORD);
        args.remove(ARG_RESULT_RECORD);
        if (record == null || !(record.from instanceof ISupportFragment) || !record.from.isAdded()) return;
        final ISupportFragment target = (ISupportFragment) record.from;
        final Bundle data = record.resultBundle != null ? record.resultBundle : new Bundle();
        post(() -> target.onFragmentResult(record.requestCode, record.resultCode, data));
    }
}
