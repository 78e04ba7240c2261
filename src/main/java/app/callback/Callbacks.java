/*
 * Nests a generic callback that receives a typed Response when a result is ready.
 */
package app.callback;

public interface Callbacks<T> {
    public interface Callback<T> {
        void onResult(Response<T> response);
    }
}
