/*
 * Shows a drop-down list of text choices under an anchor view. showOptions inflates one row per
 * item and highlights the row at selectedIndex. A tap reports that row's index to the listener and
 * closes the popup. Any exception while building or showing is printed and swallowed, so the
 * caller gets neither a popup nor an error.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;
import display.DensityUtils;

public class ChoiceDialog {

    public static void showOptions(final Context context, View parentView, final String[] items, final int selectedIndex, final ChoiceDialog.ChoiceListener listener) {
        try {
            final ScrollView scrollView = (ScrollView) LayoutInflater.from(context).inflate(R.layout.wt_drink_setting_dialog_list, (ViewGroup) null);
            // -2 is WRAP_CONTENT for both width and height.
            final PopupWindow menuWindow = new PopupWindow(scrollView, -2, -2);
            menuWindow.setFocusable(true);
            menuWindow.setBackgroundDrawable(new ColorDrawable(0));
            LinearLayout layout = (LinearLayout) scrollView.findViewById(R.id.list_layout);

            for (int i = 0; i < items.length; ++i) {
                // Copied to a final local so each click listener reports its own row.
                final int index = i;
                View view = LayoutInflater.from(context).inflate(R.layout.wt_drink_setting_item_dialog_list, (ViewGroup) null);
                ((TextView) view.findViewById(R.id.value)).setText(items[i]);
                // A selectedIndex outside 0 to length minus 1, such as -1, highlights no row.
                if (selectedIndex == i) {
                    view.findViewById(R.id.bg).setBackgroundResource(R.color.npc_setting_edittext_underline_color_light);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(index);
                        menuWindow.dismiss();
                    }
                });
                layout.addView(view);
            }

            // Scroll the list so the selected row (48dp per row) is visible.
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Row 3 scrolls down by the pixel size of 144dp; the offset holds only while
                    // every row is exactly 48dp tall.
                    scrollView.scrollTo(0, DensityUtils.dpToPx(context, 48.0F) * selectedIndex);
                }
            }, 50L);
            // Runs before the posted scroll, which fires 50ms later on a Handler bound to the
            // calling thread's Looper.
            menuWindow.showAsDropDown(parentView, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ChoiceListener {
        void onClick(int position);
    }
}
