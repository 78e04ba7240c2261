package app.explore.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaskedImageView extends AppCompatImageView {

    public MaskedImageView(Context context) {
        // The null attribute set means XML attributes are ignored by this constructor.
        super(context, (AttributeSet) null);
        // The mask objects are created but never kept or used.
        new Path();
        new Paint();
        new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    // No-op: the radius is not applied.
    public void setRadus(float radius) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws the plain image without any mask.
        super.onDraw(canvas);
    }
}
