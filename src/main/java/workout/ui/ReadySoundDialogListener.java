/*
 * Sound dialog callback for ReadyFragment. Dismissing the dialog unpauses the fragment, undoing
 * its setPaused(true), and settings changes trigger nothing here.
 */
package workout.ui;

import dialog.SoundSettingsDialog;

public class ReadySoundDialogListener implements SoundSettingsDialog.SoundDialogCallback {

    public final ReadyFragment readyFragment;

    public ReadySoundDialogListener(ReadyFragment readyFragment) {
        this.readyFragment = readyFragment;
    }

    @Override
    public void onDismiss() {
        readyFragment.setPaused(false);
    }

    @Override
    public void onSettingsChanged() { }
}
