/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

/** Answers an asynchronous call on the main thread. */
public interface Callback<T> {
    void success(T result);
}
