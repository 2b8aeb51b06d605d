/*
 * Adapter factory that accepts an SSLSocket only when ConscryptTlsAdapter reports itself available
 * and Conscrypt recognises the socket, and then supplies a ConscryptTlsAdapter.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter implements SocketAdapterFactory {
   @Override
   public final boolean isSupported(SSLSocket socket) {
      boolean supported;
      if (ConscryptTlsAdapter.available && Conscrypt.isConscrypt(socket)) {
         supported = true;
      } else {
         supported = false;
      }

      return supported;
   }

   @Override
   public final TlsSocketAdapter buildSocketAdapter(SSLSocket socket) {
      // The socket is not inspected, and each call builds a fresh adapter.
      return new ConscryptTlsAdapter();
   }
}
