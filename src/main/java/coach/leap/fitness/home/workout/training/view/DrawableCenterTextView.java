package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that centres a left compound drawable and its text together. Before the normal draw it
 * shifts the canvas right by half the width left over after the text, the padding and the
 * drawable. Right, top and bottom drawables are not measured.
 */
public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        // Passes the platform textViewStyle attribute as the default style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // measureText takes the whole text on one line, so wrapped text is measured as if
                // it were not wrapped.
                float textWidth = getPaint().measureText(getText().toString()); // 文字宽度
                float drawablePadding = getCompoundDrawablePadding(); // 图片和文字间隔
                float drawableWidth = drawableLeft.getIntrinsicWidth(); // 图片的宽度
                float hTranslaTion = (textWidth + drawablePadding + drawableWidth);
                // For example, width 300, text 100, padding 10 and drawable 40 give 150, so the
                // canvas moves 75 to the right.
                canvas.translate((getWidth() - hTranslaTion) / 2, 0); // 居中绘制
            }
        }
        super.onDraw(canvas);
    }
}
