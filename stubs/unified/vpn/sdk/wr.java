/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

/** The client's options and their builder: b() starts it, a() ends it. */
public class wr {
    public static wr b() {
        return new wr();
    }

    public wr a() {
        return this;
    }
}
