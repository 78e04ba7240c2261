package stream

import android.content.DialogInterface

/** Cancel button that only closes its dialog. */
class CancelClickListener : DialogInterface.OnClickListener {
    /**
     * which is not read, so every button wired to this listener just closes the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
