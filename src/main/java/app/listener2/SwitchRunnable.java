package app.listener2;

import android.widget.TextView;

/**
 * A runnable whose body is chosen by {@code type}. Type 2: after a text view has faded out, show
 * the new text and fade the view back in.
 */
public class SwitchRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int type;

    public SwitchRunnable(Object target, Object value, int type) {
        this.target = target;
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        // Types other than 2 do nothing.
        switch (type) {
            case 2: {
                // Type 2 needs a TextView target and a String value; any other argument type
                // throws ClassCastException.
                TextView view = (TextView) target;
                view.setText((String) value);
                // The fade-out listener is dropped so the fade-in does not start another round.
                view.animate().alpha(1f).setDuration(150).setListener(null);
                break;
            }
            default:
                break;
        }
    }
}
