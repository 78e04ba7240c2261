// Stands for the flip-timer view library's AlignedTextView (a TextView whose text sits on the fold
// of a flip-clock digit), which no registry serves. Only what the digit view uses: a plain text view.
package com.solrodex.fliptimerviewlibrary

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class AlignedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
