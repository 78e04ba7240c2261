/*
 * Sound-settings dialog callback for the action screen: it ignores setting changes, and dismissing
 * the dialog calls setPaused(false) on the fragment.
 */
package workout.ui;

import dialog.SoundSettingsDialog;

public class DoActionDismissListener implements SoundSettingsDialog.SoundDialogCallback {
    public final DoActionFragment fragment;

    public DoActionDismissListener(DoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSettingsChanged() {
    }

    @Override
    public void onDismiss() {
        fragment.setPaused(false);
    }
}
