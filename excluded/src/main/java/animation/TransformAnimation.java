/*
 * Base Animation whose public fields are shared with subclasses: initialize stores the view's
 * width and height, and on each frame, when both endpoints are non-negative, alpha is set from
 * u0_2.c using fromValue, toValue and the interpolated time. The constructor sets alpha and both
 * scales to 1 and both endpoints to -1.
 */
package animation;

import android.graphics.Camera;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.u0_2;

public class TransformAnimation extends Animation {
    public float alpha;
    public float fromValue;
    public int height;
    public float scaleX;
    public float scaleY;
    public float toValue;
    public int width;

    public TransformAnimation() {
        Camera camera = new Camera();
        width = 0;
        height = 0;
        alpha = 1.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;
        fromValue = -1.0f;
        toValue = -1.0f;
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        float fromValue = this.fromValue;
        // A negative endpoint counts as unset, so with the constructor's -1 values alpha stays at
        // 1.0 unless a subclass assigns both endpoints.
        if (fromValue >= 0.0f) {
            float toValue = this.toValue;
            if (toValue >= 0.0f) {
                alpha = u0_2.c(toValue, fromValue, interpolatedTime, fromValue);
            }
        }
    }

    @Override // android.view.animation.Animation
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }
}
