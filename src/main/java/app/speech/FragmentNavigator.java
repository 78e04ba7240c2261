/*
 * Static helpers that swap step fragments inside R.id.fragment_container using commits that allow
 * state loss; every failure is printed and swallowed. switchFragment picks one of three paths: a
 * direct replace, a hide-and-add through removeFragment and replaceFragment, or a hide/show
 * between two fragments that are both already added.
 */
package app.speech;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coach.leap.fitness.home.workout.training.R;

import workout.ui.BaseStepFragment;

public class FragmentNavigator {
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        try {
            // If popping the back stack to tag changes anything, or the fragment or its tag is
            // already present, the fragment is first removed with a synchronous commit. This keeps
            // the asynchronous add below from meeting it still attached.
            if (fragmentManager.popBackStackImmediate(tag, 0)
                    || fragment.isAdded()
                    || fragmentManager.findFragmentByTag(tag) != null) {
                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitNowAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // -1 is not one of the declared transition constants, hence the WrongConstant
            // suppression.
            transaction.setTransition(-1);
            // Hides rather than removes, so the fragment stays added.
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public static void switchFragment(FragmentManager fragmentManager, BaseStepFragment currentFragment,
                                      BaseStepFragment targetFragment, boolean withoutAnim, int direction) {
        try {
            if (withoutAnim) {
                // A new Bundle replaces any earlier arguments and carries the direction under
                // switch_direction. setArguments can throw once the fragment's state is saved, and
                // the outer catch absorbs that.
                Bundle args = new Bundle();
                args.putInt("switch_direction", direction);
                targetFragment.setArguments(args);
                String tag = targetFragment.getFragmentTag();

                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // replace removes whatever the container holds, including currentFragment.
                    transaction.replace(R.id.fragment_container, targetFragment, tag);
                    transaction.commitAllowingStateLoss();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (!targetFragment.isAdded()) {
                removeFragment(fragmentManager, currentFragment);
                replaceFragment(fragmentManager, targetFragment, targetFragment.getFragmentTag());
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(-1);
                transaction.hide(currentFragment);
                transaction.show(targetFragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
