package util;

import java.util.regex.Pattern;

/** Host name patterns of the TLS hostname verifier. */
public final class HostPatterns {
    /** An IPv6 or IPv4 literal. */
    public static final Pattern IP_ADDRESS = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private HostPatterns() {
    }
}
