/*
 * Rebuilds a peer certificate chain from the first sent certificate up to a certificate held by
 * the trust root index. Each round takes the last certificate in the result and asks the index for
 * a trusted signer. Failing that, it moves in a remaining sent certificate whose subject is that
 * certificate's issuer and whose key verifies its signature. A self-signed trusted certificate
 * that verifies with its own key ends the walk.
 */
package app.tls;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Builds a verified certificate chain, starting with the server's first certificate
 * and following signers up to a trusted certificate.
 */
public final class CertChainCleaner extends CertificateChainCleaner {

    /**
     * Source of trusted certificates, and the only basis of equals and hashCode.
     */
    public final TrustRootIndex rootIndex;

    public CertChainCleaner(TrustRootIndex rootIndex) {
        this.rootIndex = rootIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof CertChainCleaner && ((CertChainCleaner) o).rootIndex.equals(this.rootIndex);
    }

    @Override
    public int hashCode() {
        return rootIndex.hashCode();
    }

    @Override
    public List clean(List certChain, String hostname) throws SSLPeerUnverifiedException {
        // Copying into a deque lets matched signers be removed without changing the caller's list;
        // removeFirst throws NoSuchElementException if that list is empty.
        Deque<X509Certificate> queue = new ArrayDeque<>(certChain);
        List<X509Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
    // At most nine rounds run, and each round adds at most one certificate, so a chain that keeps
    // growing is rejected after the loop.
    label:
        for (int c = 0; c < 9 ; c++) {
            X509Certificate toVerify = result.get(result.size() - 1);
            X509Certificate trustedCert = rootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // Skips adding the trusted certificate when it is the lone first certificate
                // itself, so it is not listed twice.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                if (trustedCert
                        .getIssuerDN()
                        .equals(trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                    } catch (GeneralSecurityException ignored) {
                        foundTrustedCertificate = true;
                        continue;
                    }
                    return result;
                } else {
                    foundTrustedCertificate = true;
                    continue;
                }
            }

            Iterator<X509Certificate> i = queue.iterator();
            while (i.hasNext()) {
                X509Certificate signingCert = i.next();
                if (toVerify
                        .getIssuerDN()
                        .equals(signingCert.getSubjectDN())) {
                    try {
                        toVerify.verify(signingCert.getPublicKey());
                    } catch (GeneralSecurityException ignored) {
                        continue;
                    }
                    i.remove();
                    result.add(signingCert);
                    continue label;
                }
            }

            // Reached when neither the index nor the sent certificates hold a signer; a chain that
            // already ends in a trusted certificate is accepted as it stands.
            if (foundTrustedCertificate) {
                return result;
            }
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }
}
