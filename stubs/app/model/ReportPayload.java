// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// the report a transport sends (here it carries its bytes only).
package app.model;

public class ReportPayload {
    public final byte[] bytes;

    public ReportPayload(byte[] bytes) {
        this.bytes = bytes;
    }
}
