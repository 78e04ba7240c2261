package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable draw = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int transY = (((y + y) + fontMetricsInt.descent) + fontMetricsInt.ascent) / 2;
        canvas.save();
        canvas.translate(x, (float) (transY - (draw.getBounds().bottom / 2)));
        draw.draw(canvas);
        canvas.restore();
    }
}
