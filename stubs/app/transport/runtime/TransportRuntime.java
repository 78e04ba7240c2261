// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// datatransport's TransportRuntime: its uploader sends nothing, as events are never uploaded here.
package app.transport.runtime;

public final class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();

    public final Uploader uploader = new Uploader();

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }

    public static final class Uploader {
        public void upload(TransportContext context, int attempt) {
        }
    }
}
