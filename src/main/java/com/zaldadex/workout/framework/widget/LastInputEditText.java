/*
 * Edit text that moves a collapsed cursor to the end of its text, so the user cannot leave it in
 * the middle of the text.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

public class LastInputEditText extends AppCompatEditText {
  	public LastInputEditText(Context paramContext) {
        super(paramContext);
    }
	
	public LastInputEditText(Context paramContext, AttributeSet paramAttributeSet) {
        // Passing the app-compat editTextStyle as the default style keeps the themed edit text
        // look when the view is inflated from XML.
        super(paramContext, paramAttributeSet, R.attr.editTextStyle);
    }
	
	public LastInputEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    // Keeps the cursor at the end of the text whenever the selection collapses.
    @Override
    public void onSelectionChanged(int paramInt1, int paramInt2) {
        super.onSelectionChanged(paramInt1, paramInt2);
        // A range selection, where start and end differ, is left alone. A tap between a and b in
        // "abc" reports 1 and 1 and is moved to 3. Errors from setSelection are printed.
        if (paramInt1 == paramInt2) {
            try {
                setSelection(getText().length());
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
