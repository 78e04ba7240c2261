// Stands for Firebase components' OptionalProvider (Firebase, not served by the registry): a value
// provided once, later; a handler waiting for it gets it when it comes (UiActionRunnable type 3).
package provider;

import app.callback.Callbacks;

public class LazyProvider {
    /** What value holds before a value is provided. */
    public static final Object EMPTY = new Object();

    public Object value = EMPTY;

    /** Waits for the value; taken and cleared when it is provided. */
    public Callbacks.Callback handler;
}
