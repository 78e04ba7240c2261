package rateconfig;

/** How the rate dialog looks and where its store button leads (filled by RateLauncher). */
public class RateConfig {
    /**
     * Plain fields: false and null until filled, and nothing here checks them.
     */
    public boolean rtlLanguage;
    public boolean supportsRtl;
    public boolean useGoogleRate;
    public boolean darkTheme;
    public String storeUrl;
    public String storePackage;
    public String tip;
}
