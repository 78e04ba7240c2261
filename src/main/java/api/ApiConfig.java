package api;

/**
 * The app's server addresses (also imported as app.api. and fb.ApiConfig). The hosts are placeholders:
 * no server of the maker is named here, so requests to them fail and the callers take their error paths.
 */
public class ApiConfig {
    /** Whether the server may be used at all. */
    public static boolean enabled = true;
    /** Use the staging host instead of the production one. */
    public static boolean useTestServer = false;

    public static final String PROD_HOST = "https://prod-host.example/api/";
    public static final String STAGING_HOST = "http://staging-host.example/api/";

    /**
     * Part of every config path, so changing it moves all requests.
     */
    public static String getApiVersion() {
        return "v1";
    }

    /** Where the workout version list (JSON {"id":"version"}) is asked for. */
    public static String getConfigServerUrl() {
        // Host, then version, then "/config"; each host already ends with a slash.
        return (useTestServer ? STAGING_HOST : PROD_HOST) + getApiVersion() + "/config";
    }
}
