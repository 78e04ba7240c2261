package app.plan;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import coach.leap.fitness.home.workout.training.R;

import notice.NoticeHolder;
import toast.ToastData;

/** Process-wide values shared by the workout screens and dialogs. */
public class AppGlobals {
    /** Theme attributes read by CustomAlertDialogBuilder: button font, message font, title font. */
    public static final int[] ATTRS = {
            R.attr.alertButtonFontFamily,
            R.attr.alertMessageFontFamily,
            R.attr.alertTitleFontFamily
    };

    /** The value CountdownTask puts as the third field of each TimerTickEvent it posts. */
    public static int tickSource = 0;

    /**
     * The toast left for the main screen (premium upgrade, feedback sent); NoticeHolder.pending is
     * the same kind of slot. Shown once.
     */
    public static ToastData toastInfo;

    /**
     * Run by MainActivity once its first frame is posted (DispatchTask kind 1): shows the message a
     * finishing screen left for it, if any, and empties the slot.
     */
    public static void init(Activity activity) {
        // NoticeHolder's slot is checked first and then this one, so both messages may show.
        NoticeHolder.check(activity);
        ToastData message = toastInfo;
        // Emptied before showing, so the message shows once even if init runs again.
        toastInfo = null;
        if (message != null) {
            Toast.makeText(activity, message.getText(), Toast.LENGTH_LONG).show();
        }
    }

    /** Makes room for the status bar in a toolbar laid over a header: taller by inset, padded on top. */
    public static void applyStyle(Toolbar toolbar, int inset) {
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        // Adds to the current height, so a second call adds the inset again; for example, 56 + 24
        // = 80. WRAP_CONTENT and MATCH_PARENT are negative constants and would be shifted too.
        layoutParams.height += inset;
        toolbar.setLayoutParams(layoutParams);
        // The top padding is replaced by inset, not added to.
        toolbar.setPadding(toolbar.getPaddingLeft(), inset, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /** Same as applyStyle, for the locked drink page's toolbar. */
    public static void adjustToolbar(Toolbar toolbar, int inset) {
        applyStyle(toolbar, inset);
    }
}
