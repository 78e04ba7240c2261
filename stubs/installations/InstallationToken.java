// Stands for the installation auth token of Firebase Installations (not served by the registry),
// named by app.splash.CallbackAdapter: no server issues one, the text is what it was made with.
package installations;

public class InstallationToken {
    private final String token;

    public InstallationToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getToken() {
        return token;
    }
}
