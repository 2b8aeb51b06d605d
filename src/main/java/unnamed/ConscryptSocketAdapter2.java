/*
 * Adapts Conscrypt-backed TLS sockets: it reports whether Conscrypt can be used, turns on session
 * tickets and ALPN protocols for a socket, and reads back the negotiated application protocol.
 * Each socket method first checks that the socket belongs to Conscrypt; for other sockets it does
 * nothing or returns null. Availability is computed once, when the class loads.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter2 implements SocketAdapter {
    public static final ConscryptSocketAdapter instance = new ConscryptSocketAdapter();
    public static final boolean conscryptAvailable;

    @Override // unnamed.SocketAdapter
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        if (matchesSocket(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        return null;
    }

    @Override // unnamed.SocketAdapter
    public final boolean isSupported() {
        return conscryptAvailable;
    }

    @Override // unnamed.SocketAdapter
    public final void configureTlsExtensions(SSLSocket sslSocket, String str, List list) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true);
            TlsPlatform platform = TlsPlatform.companion;
            // Conscrypt takes a String array, so the protocol list is mapped to names and then
            // copied into one.
            Object[] array = AlpnProtocols.protocolNames(list).toArray(new String[0]);
            Conscrypt.setApplicationProtocols(sslSocket, (String[]) array);
        }
    }

    @Override // unnamed.SocketAdapter
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return Conscrypt.isConscrypt(sslSocket);
    }

    static {
        boolean z = false;
        try {
            // Passing false to forName checks that the class exists without running its
            // initializer; a missing class throws and leaves the flag false.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptSupport.class.getClassLoader());
            // The library must report itself available and pass the version check before the flag
            // is set.
            if (Conscrypt.isAvailable()) {
                if (ConscryptSupport.isVersionSupported()) {
                    z = true;
                }
            }
        } catch (NoClassDefFoundError | ClassNotFoundException unused) {
        }
        conscryptAvailable = z;
    }

}
