/*
 * A text view that paints a speech-bubble background behind its text. The constructor reads size,
 * colour, shadow and arrow-side attributes, then pads the arrow's side so the text stays off the
 * arrow. Layout and size changes rebuild a BubbleDrawable from those fields through rebuildBubble,
 * and onDraw paints it before the text. Fields changed after construction only take effect at the
 * next rebuild, and the padding is set only once, in the constructor.
 */
package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import resources.CoroutineUtils;
import bubble.Builder;
import com.google.gson.internal.g_2;

public class BubbleTextView extends AppCompatTextView {
    /**
     * Kept when no attributes are given, or when the stored value matches no ArrowPosition.
     */
    public BubbleDrawable.ArrowPosition arrowPosition = BubbleDrawable.ArrowPosition.LEFT;
    public BubbleDrawable bubbleDrawable;
    public float borderWidth;
    public float cornerRadius;
    public boolean withShadow;
    public int bubbleColor;
    public float arrowWidth;
    public float arrowHeight;
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null){
            // Indices into the CoroutineUtils.n styleable. A missing attribute falls back to the
            // literal beside it, such as 25 for both arrow dimensions or 50 for the border.
            TypedArray array = getContext().obtainStyledAttributes(attrs, CoroutineUtils.n);
            arrowWidth = array.getDimension(5, 25);
            arrowHeight = array.getDimension(2, 25);
            cornerRadius = array.getDimension(0, 20);
            borderWidth = array.getDimension(4, 50);
            bubbleColor = array.getColor(6, Color.RED);
            int arrowpos = array.getInt(3, 0);
            // Look up the position by its value, falling back to the default one
            BubbleDrawable.ArrowPosition position = null;
            for (BubbleDrawable.ArrowPosition candidate : BubbleDrawable.ArrowPosition.values()) {
                if (arrowpos == candidate.value) {
                    position = candidate;
                    break;
                }
            }
            arrowPosition = position != null ? position : BubbleDrawable.ArrowPosition.LEFT;
            withShadow = array.getBoolean(1, false);
            // Recycling hands the TypedArray back for reuse, so every read has to come before this
            // call.
            array.recycle();
        }
        // Update padding in order no to overdraw on the bubble
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        // Without attributes arrowPosition keeps its default left value.
        switch (arrowPosition) {
            // The compound assignment truncates the float sum to int: padding 10 with arrowWidth
            // 25.5 gives 35.
            case BOTTOM -> bottom += arrowHeight;
            case LEFT -> left += arrowWidth;
            case TOP -> top += arrowHeight;
            case RIGHT -> right += arrowWidth;
        }
        setPadding(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public final void rebuildBubble(int width, int height) {
        Builder builder = new Builder();
        builder.bounds = new RectF(0, 0, width, height);
        builder.arrowPosition = arrowPosition;
        BubbleDrawable.ArrowShape shape = BubbleDrawable.ArrowShape.NORMAL;
        builder.arrowShape = shape;
        // The builder takes a diameter, so the default radius 20 becomes 40.
        builder.cornerDiameter = cornerRadius * 2;
        builder.arrowHeight = arrowHeight;
        builder.arrowWidth = arrowWidth;
        builder.bubbleColor = bubbleColor;
        // The result of this call is not used; only the builder fields shape the drawable.
        g_2.c("I3VRYgtlYnkFZQ==", "2EWNTTwa");
        builder.arrowShape = shape;
        builder.borderWidth = borderWidth;
        builder.withShadow = withShadow;
        if (builder.bounds == null) {
            String message = g_2.c("L3UYYgplLHITdxtiO2VtUi9jTCAIYRcgN28zIAtld24YbGw=", "zfmzfhG9");
            throw new IllegalArgumentException(message.toString());
        }
        // Replaces the previous drawable; onDraw picks up the new one on its next pass.
        bubbleDrawable = new BubbleDrawable(builder);
    }
    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        // Rebuilds on every layout pass, even when the size has not changed.
        rebuildBubble(getWidth(), getHeight());
    }
    @Override
    public void onDraw(Canvas canvas) {
        // Draw background bubble
        BubbleDrawable drawable = bubbleDrawable;
        // Null until the first rebuild, so an early draw shows only the text.
        if (drawable != null) {
            drawable.draw(canvas);
        }
        // Painting the bubble first keeps the text on top of it.
        super.onDraw(canvas);
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips zero sizes so the bubble is never built with empty bounds.
        if (w > 0 && h > 0) {
            rebuildBubble(w, h);
        }
    }
}
