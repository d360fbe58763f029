/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

/** How the handed transports are used. */
public enum s3_2 {
    a
}
