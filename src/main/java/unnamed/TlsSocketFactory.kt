/*
 * Wraps the socket factory of a TLS SSLContext and passes every socket it creates through
 * enableTls12. Each createSocket overload forwards its arguments unchanged to the wrapped factory,
 * so the sockets differ only in their enabled protocols. Cipher suite queries are answered by the
 * wrapped factory. NoSuchAlgorithmException and KeyManagementException from setting up the context
 * are rethrown as SSLException, so the constructor can fail.
 */
package unnamed

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory : SSLSocketFactory() {
    private val delegate: SSLSocketFactory
    init {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            // Null key managers, trust managers and random source make the context use the
            // platform defaults.
            sslContext.init(null, null, null)
            delegate = sslContext.socketFactory
        } catch (e: NoSuchAlgorithmException) {
            throw SSLException(e.message)
        } catch (e: KeyManagementException) {
            throw SSLException(e.message)
        }
    }
    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        // This overload layers TLS over an existing socket; autoClose decides whether closing the
        // TLS socket also closes s.
        return enableTls12(delegate.createSocket(s, host, port, autoClose))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return enableTls12(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return enableTls12(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort))
    }

    // Restricts the enabled protocols to TLSv1.2 when the socket supports it
    private fun enableTls12(socket: Socket): Socket {
        // Sockets that are not SSLSocket are returned unchanged.
        if (socket is SSLSocket) {
            // Only "TLSv1.2" survives the filter, so every other supported protocol version is
            // disabled on the socket.
            socket.enabledProtocols = socket.supportedProtocols
                    .filter { it in listOf("TLSv1.2") }
                    .toTypedArray()
        }
        return socket
    }
}
