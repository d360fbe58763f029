/* Stand-in for the VPN SDK, which no registry serves; names as the app calls them. */
package unified.vpn.sdk;

import java.util.List;

/** The SDK's entry point: keeps what the app hands it and builds the client. */
public class or {
    public static List<yq> transports;
    public static s3_2 transportMode;
    public static xm notification;
    public static int logLevel;

    public static void w(List<yq> tools, s3_2 mode) {
        transports = tools;
        transportMode = mode;
    }

    public static rr k(d3_2 config, wr options) {
        return new rr(config);
    }

    public static void x(xm config) {
        notification = config;
    }

    public static void u(int level) {
        logLevel = level;
    }
}
