/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

public class ya {
    public static yq a() {
        return new yq();
    }
}
