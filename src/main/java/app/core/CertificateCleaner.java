/*
 * Contract that reduces a certificate chain presented for a hostname, failing with
 * SSLPeerUnverifiedException when the peer cannot be verified.
 */
package app.core;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateCleaner {
    public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;
}
