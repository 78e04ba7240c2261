/*
 * Sound-settings dialog callback for the plan fragment: it ignores setting changes, and dismissal
 * clears the fragment's dialog-showing flag.
 */
package workout.ui;

import dialog.SoundSettingsDialog;

public class FragmentDismissListener implements SoundSettingsDialog.SoundDialogCallback {
    public final DisPlanFragment fragment;

    public FragmentDismissListener(DisPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSettingsChanged() {
    }

    @Override
    public void onDismiss() {
        fragment.setDialogShowing(false);
    }
}
