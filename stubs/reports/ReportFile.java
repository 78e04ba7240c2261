// Stands for a crash report file of Firebase Crashlytics' internals (not served by the registry),
// named by app.splash.CallbackAdapter: an identifier and the local file it is kept in.
package reports;

import java.io.File;

public class ReportFile {
    private final String identifier;
    private final File file;

    public ReportFile(String identifier, File file) {
        this.identifier = identifier;
        this.file = file;
    }

    public String getIdentifier() {
        return identifier;
    }

    public File getFile() {
        return file;
    }
}
