/*
 * Checks a host name against a certificate's Subject Alternative Names, and serves as a
 * HostnameVerifier over the session's first peer certificate. IP literals are compared
 * case-insensitively with iPAddress names (type 7). Other names are lowercased, made absolute with
 * a trailing dot and compared with dNSName entries (type 2), allowing one leading wildcard label.
 * The subject's common name is not consulted.
 */
package app.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import util.HostPatterns;

public final class CertHostnameVerifier implements HostnameVerifier {

    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    public static boolean matchesHostname(String hostname, X509Certificate certificate) {
        if (HostPatterns.IP_ADDRESS.matcher(hostname).matches()) {
            List<String> ipSan = getSubjectNamesOfType(certificate, 7);
            for (int i = 0, size = ipSan.size(); i < size; i++) {
                if (hostname.equalsIgnoreCase(ipSan.get(i))) {
                    return true;
                }
            }
            return false;
        }

        String hostname2 = hostname.toLowerCase(Locale.US);
        List<String> dnsSan = getSubjectNamesOfType(certificate, 2);
        for (int i = 0, size = dnsSan.size(); i < size; i++) {
            String dnsName = dnsSan.get(i);
            String hostname1 = hostname2;
            String dnsName1 = dnsName;
            // Skips an entry when either name is empty, starts with a dot or ends in two dots; the
            // trailing dot added next lets "example.com" and "example.com." compare equal.
            if (hostname1 != null && !hostname1.isEmpty() && !hostname1.startsWith(".") && !hostname1.endsWith("..") && dnsName1 != null && !dnsName1.isEmpty() && !dnsName1.startsWith(".") && !dnsName1.endsWith("..")) {
                if (!hostname1.endsWith(".")) hostname1 += '.';
                if (!dnsName1.endsWith(".")) dnsName1 += '.';
                dnsName1 = dnsName1.toLowerCase(Locale.US);

                boolean doesMatch;
                if (!dnsName1.contains("*")) {
                    doesMatch = hostname1.equals(dnsName1);
                } else if (!dnsName1.startsWith("*.") || dnsName1.indexOf('*', 1) != -1 || hostname1.length() < dnsName1.length() || "*.".equals(dnsName1)) {
                    doesMatch = false;
                } else {
                    String suffix = dnsName1.substring(1);
                    doesMatch = hostname1.endsWith(suffix);

                    if (doesMatch) {
                        // Example: pattern "*.example.com." gives suffix ".example.com."; in host
                        // "a.example.com." the suffix starts at 1 with no earlier dot, so it
                        // matches, while "b.a.example.com." has a dot before index 3 and fails, so
                        // the star covers one label.
                        int suffixStartIndexInHostname = hostname1.length() - suffix.length();
                        if (suffixStartIndexInHostname > 0
                                && hostname1.lastIndexOf('.', suffixStartIndexInHostname - 1) != -1) {
                            doesMatch = false;
                        }
                    }
                }
                if (doesMatch) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns IP address names first, then DNS names, in a list sized to hold both exactly.
     */
    public static ArrayList getAllSubjectNames(X509Certificate certificate) {
        List<String> subjectAltNamesOfIpAddresses = getSubjectNamesOfType(certificate, 7);
        List<String> subjectAltNamesOfDns = getSubjectNamesOfType(certificate, 2);
        ArrayList<String> subjectAltNames = new ArrayList<>(subjectAltNamesOfIpAddresses.size() + subjectAltNamesOfDns.size());
        subjectAltNames.addAll(subjectAltNamesOfIpAddresses);
        subjectAltNames.addAll(subjectAltNamesOfDns);
        return subjectAltNames;
    }

    /**
     * Returns a list containing all of the certificate's Subject Alternative Names with the specified {@code type}.
     * If no Subject Alternative Names are found an empty list is returned.
     */
    public static List<String> getSubjectNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            // A certificate without the extension gives null here, and an extension that fails to
            // parse is caught below; either case yields no names, so matching fails.
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> subjectAltName : subjectAltNames) {
                if (subjectAltName != null && subjectAltName.size() >= 2) {
                    // Each entry is a type tag followed by its value; for the DNS and IP types the
                    // value is a String.
                    Integer altNameType = (Integer) subjectAltName.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altName = (String) subjectAltName.get(1);
                        if (altName != null) result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException ignore) {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException, when the
            // peer is unverified, and that becomes false here.
            return matchesHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
