/*
 * Animation whose alpha endpoints are picked from the reverse flag on each frame.
 * TransformAnimation computes alpha from those endpoints. Any non-unit scaleX or scaleY is then
 * applied to the transformation matrix, and finally alpha is written to the transformation.
 */
package animation;

import android.graphics.Matrix;
import android.view.animation.Transformation;

public class ScaleAnimation extends TransformAnimation {
    public final boolean reverse;

    public ScaleAnimation(int type, boolean reverse, long duration) {
        this.reverse = reverse;
        setDuration(duration);
    }

    @Override // animation.TransformAnimation, android.view.animation.Animation
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The endpoints are reset on every frame before the super call, which reads them; both are
        // non-negative, so its guard passes and alpha is recomputed.
        if (reverse) {
            fromValue = 0.0f;
            toValue = 1.0f;
        } else {
            fromValue = 1.0f;
            toValue = 0.0f;
        }
        super.applyTransformation(interpolatedTime, transformation);
        Matrix matrix = transformation.getMatrix();
        float fWidth = width;
        float fHeight = height;
        float sx = scaleX;
        float sy = scaleY;
        if ((sx != 1.0f) || (sy != 1.0f)) {
            matrix.postScale(sx, sy);
            matrix.postTranslate((-((sx * fWidth) - fWidth)) * (0.0f / fWidth), (-((sy * fHeight) - fHeight)) * (0.0f / fHeight));
        }
        matrix.postTranslate(0.0f, 0.0f);
        transformation.setAlpha(alpha);
    }
}
