/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

public class vf {
    public static yq a() {
        return new yq();
    }

    public static yq b() {
        return new yq();
    }
}
