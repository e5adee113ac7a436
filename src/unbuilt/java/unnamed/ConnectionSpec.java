/*
 * Holds the TLS settings a socket connection may use: whether TLS is used at all, the allowed
 * cipher suite and protocol version names, and a TLS extensions flag. The static block builds
 * MODERN_TLS from sixteen suites with TLS 1.3 and 1.2, and builds CLEARTEXT as a non-TLS spec. A
 * null name array means no restriction. isCompatible lets a null array pass against any socket,
 * and toString prints it as "[all enabled]". All non-TLS specs are equal to one another and share
 * one hash.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpec {
    /**
     * Sixteen suites with TLS 1.3 and 1.2, with extensions enabled.
     */
    public static final ConnectionSpec MODERN_TLS;
    /**
     * No TLS, null name arrays and no extensions; equals treats it as equal to every other non-TLS
     * spec.
     */
    public static final ConnectionSpec CLEARTEXT;
    public final boolean tls;
    public final boolean supportsTlsExtensions;
    /**
     * A null array here, or in tlsVersionNames, means that whatever the socket has enabled is
     * acceptable.
     */
    public final String[] cipherSuiteNames;
    public final String[] tlsVersionNames;

    static {
        // allSuites repeats the nine primary suites in slots 0 to 8 in the same order, then adds
        // seven more in slots 9 to 15.
        CipherSuite[] allSuites = new CipherSuite[16];
        CipherSuite[] primarySuites = new CipherSuite[9];
        CipherSuite suite0 = primarySuites[0] = CipherSuite.r;
        CipherSuite suite1 = primarySuites[1] = CipherSuite.s;
        CipherSuite suite2 = primarySuites[2] = CipherSuite.t;
        CipherSuite suite3 = primarySuites[3] = CipherSuite.l;
        CipherSuite suite4 = primarySuites[4] = CipherSuite.n;
        CipherSuite suite5 = primarySuites[5] = CipherSuite.m;
        CipherSuite suite6 = primarySuites[6] = CipherSuite.o;
        CipherSuite suite7 = primarySuites[7] = CipherSuite.q;
        CipherSuite suite8 = primarySuites[8] = CipherSuite.p;
        CipherSuite suite9 = CipherSuite.j;
        CipherSuite suite10 = CipherSuite.k;
        CipherSuite suite11 = CipherSuite.h;
        CipherSuite suite12 = CipherSuite.i;
        CipherSuite suite13 = CipherSuite.f;
        CipherSuite suite14 = CipherSuite.g;
        CipherSuite suite15 = CipherSuite.e;
        allSuites[0] = suite0;
        allSuites[1] = suite1;
        allSuites[2] = suite2;
        allSuites[3] = suite3;
        allSuites[4] = suite4;
        allSuites[5] = suite5;
        allSuites[6] = suite6;
        allSuites[7] = suite7;
        allSuites[8] = suite8;
        allSuites[9] = suite9;
        allSuites[10] = suite10;
        allSuites[11] = suite11;
        allSuites[12] = suite12;
        allSuites[13] = suite13;
        allSuites[14] = suite14;
        allSuites[15] = suite15;
        Builder primaryBuilder = new Builder();
        primaryBuilder.cipherSuites(Arrays.copyOf(primarySuites, 9));
        TlsVersion[] allVersions = new TlsVersion[4];
        TlsVersion[] modernVersions = new TlsVersion[2];
        TlsVersion[] primaryVersions = new TlsVersion[2];
        TlsVersion tls13 = TlsVersion.TLS_1_3;
        primaryVersions[0] = tls13;
        TlsVersion tls12 = TlsVersion.TLS_1_2;
        primaryVersions[1] = tls12;
        modernVersions[0] = tls13;
        modernVersions[1] = tls12;
        primaryBuilder.tlsVersions(primaryVersions);
        primaryBuilder.supportsTlsExtensions = true;
        primaryBuilder.build();
        Builder modernBuilder = new Builder();
        modernBuilder.cipherSuites(Arrays.copyOf(allSuites, 16));
        allVersions[0] = tls13;
        allVersions[1] = tls12;
        // MODERN_TLS gets modernVersions, which holds only TLS 1.3 and 1.2; allVersions has 1.1
        // and 1.0 appended below and goes to the legacy builder.
        modernBuilder.tlsVersions(modernVersions);
        modernBuilder.supportsTlsExtensions = true;
        MODERN_TLS = modernBuilder.build();
        Builder legacyBuilder = new Builder();
        legacyBuilder.cipherSuites(Arrays.copyOf(allSuites, 16));
        allVersions[2] = TlsVersion.TLS_1_1;
        allVersions[3] = TlsVersion.TLS_1_0;
        legacyBuilder.tlsVersions(allVersions);
        legacyBuilder.supportsTlsExtensions = true;
        legacyBuilder.build();
        CLEARTEXT = new ConnectionSpec(false, false, null, null);
    }

    public ConnectionSpec(boolean tls, boolean supportsTlsExtensions, String[] cipherSuiteNames, String[] tlsVersionNames) {
        this.tls = tls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuiteNames = cipherSuiteNames;
        this.tlsVersionNames = tlsVersionNames;
    }

    /**
     * Maps each stored name through CipherSuite.b.l in order. Returns null when no names are
     * stored, which toString shows as all enabled.
     */
    public final List cipherSuites() {
        String[] names = this.cipherSuiteNames;
        if (names != null) {
            Collection collection = new ArrayList<>(names.length);
            for (String name : names) {
                collection.add(CipherSuite.b.l(name));
            }
            return CollectionOps.toList(collection);
        }
        return null;
    }

    /**
     * Returns true only for a TLS spec whose version and suite arrays are each either null or pass
     * TlsUtil.hasIntersection against the socket's enabled protocols or suites, using the matching
     * comparator. A non-TLS spec never matches.
     */
    public final boolean isCompatible(SSLSocket socket) {
        if (tls) {
            String[] versions = this.tlsVersionNames;
            if (versions == null || TlsUtil.hasIntersection(versions, socket.getEnabledProtocols(), ProtocolComparator.ORDER)) {
                String[] suites = this.cipherSuiteNames;
                if (suites == null || TlsUtil.hasIntersection(suites, socket.getEnabledCipherSuites(), CipherSuite.c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works like cipherSuites, converting each stored version name through
     * ForegroundNotifier.tlsVersionOf, and returns null when no names are stored.
     */
    public final List tlsVersions() {
        String[] names = this.tlsVersionNames;
        if (names != null) {
            ArrayList list = new ArrayList<>(names.length);
            for (String name : names) {
                list.add(ForegroundNotifier.tlsVersionOf(name));
            }
            return CollectionOps.toList(list);
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ConnectionSpec) {
            if (o != this) {
                ConnectionSpec other = (ConnectionSpec) o;
                boolean otherTls = other.tls;
                boolean thisTls = this.tls;
                // The TLS flags must match. Two TLS specs must also have element-wise equal name
                // arrays (two nulls count as equal) and the same extensions flag. Two non-TLS
                // specs are equal whatever their other fields hold.
                if (thisTls != otherTls || thisTls && (!Arrays.equals(cipherSuiteNames, other.cipherSuiteNames) || !Arrays.equals(tlsVersionNames, other.tlsVersionNames) || supportsTlsExtensions != other.supportsTlsExtensions)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (tls) {
            String[] suites = this.cipherSuiteNames;
            // 527 is 17 times 31. For a TLS spec with both arrays null and supportsTlsExtensions
            // true, the result is 527 * 31 = 16337, then 16337 * 31 + 0 = 506447.
            int result = (527 + (suites != null ? Arrays.hashCode(suites) : 0)) * 31;
            String[] versions = this.tlsVersionNames;
            return (result + (versions != null ? Arrays.hashCode(versions) : 0)) * 31 + (!supportsTlsExtensions ? 1 : 0);
        }
        // Every non-TLS spec hashes to 17, which keeps the hash consistent with equals treating
        // all of them as equal.
        return 17;
    }

    @Override
    public final String toString() {
        // A non-TLS spec prints no fields. A TLS spec prints each null list as "[all enabled]".
        if (!tls) {
            return "ConnectionSpec()";
        }
        return "ConnectionSpec(cipherSuites=" + Objects.toString(cipherSuites(), "[all enabled]") + ", tlsVersions="
                + Objects.toString(tlsVersions(), "[all enabled]") + ", supportsTlsExtensions=" + supportsTlsExtensions + ")";
    }
}
