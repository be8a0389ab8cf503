package app.crash;

/** What a crash header is made from: the app's id and version. */
public class CrashConfig {

    private final String appId;
    private final String version;

    public CrashConfig(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }
}
