/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

/** A transport handed to the SDK. */
public class yq {
}
