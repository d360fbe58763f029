/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

/** The client's configuration and its own builder: d() starts it, c and f set, e() ends it. */
public class d3_2 {
    public String host;
    public String carrierId;

    public static d3_2 d() {
        return new d3_2();
    }

    public d3_2 c(String host) {
        this.host = host;
        return this;
    }

    public d3_2 f(String carrierId) {
        this.carrierId = carrierId;
        return this;
    }

    public d3_2 e() {
        return this;
    }
}
