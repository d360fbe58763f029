/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

/** The VPN notification's configuration, made by the builder that l() returns. */
public class xm {
    public String title;
    public String channelId;

    public static Builder l() {
        return new Builder();
    }

    public static class Builder {
        private final xm config = new xm();

        public Builder w(String title) {
            config.title = title;
            return this;
        }

        public Builder m(String channelId) {
            config.channelId = channelId;
            return this;
        }

        public xm l() {
            return config;
        }
    }
}
