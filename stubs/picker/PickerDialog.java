// Stands for a Callable of Firebase's internals (not served by the registry) under the name
// app.splash.CallbackAdapter imports it by: a value read on demand.
package picker;

public class PickerDialog {
    public interface PickerListener {
        Object getResult();
    }
}
