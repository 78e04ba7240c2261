package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** One star of the rate dialog: drawn filled when checked, outlined otherwise; a check may pop in. */
public class StarCheckView extends View {

    /** Called when a star's pop-in animation ends. */
    public interface a_2 {
        void onAnimationEnd();
    }

    /** The scale the star is drawn at. */
    public float o = 1f;
    /** The scale the star rests at. */
    public float p = 1f;
    private boolean checked;
    private int position;
    private a_2 onAnimationEnd;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public StarCheckView(Context context) {
        this(context, null);
    }

    public StarCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width only shows on the unchecked, outlined star.
        paint.setStrokeWidth(3f);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheck(boolean check) {
        b(check, false);
    }

    /** Checks or unchecks the star, with a pop-in when animate is set. */
    public void b(boolean check, boolean animate) {
        checked = check;
        if (animate) {
            o = 0.5f;
            // A cancelled pop does not run its end action, so only the latest pop resets o and
            // notifies the listener.
            animate().cancel();
            setScaleX(0.5f);
            setScaleY(0.5f);
            // Grows from half size to full size over 150 ms; the end action then restores the
            // resting draw scale.
            animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(() -> {
                o = p;
                if (onAnimationEnd != null) {
                    onAnimationEnd.onAnimationEnd();
                }
            });
        } else {
            // With no pop, the star is drawn at its resting scale at once.
            o = p;
        }
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setOnAnimationEnd(a_2 listener) {
        onAnimationEnd = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Takes 0.9 of the smaller half-size. For example, a 100×80 view at o = 1 gives outer 36
        // and inner 16.2.
        float outer = Math.min(cx, cy) * 0.9f * o;
        float inner = outer * 0.45f;
        path.reset();
        // Ten points alternate between the outer and inner radius, 36° apart, starting straight up
        // (−90°), which makes an upright five-pointed star.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        paint.setColor(checked ? Color.rgb(255, 193, 7) : Color.rgb(189, 189, 189));
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
