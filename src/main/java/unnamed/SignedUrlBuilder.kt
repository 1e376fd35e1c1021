package unnamed

import org.apache.commons.codec.binary.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SignedUrlBuilder @Throws(IOException::class) constructor(keyString: String) {

    init {
        // The key is given in URL-safe Base64: replace hyphen (-) with plus sign (+)
        // and underscore (_) with slash (/) before decoding it
        key = Base64.decodeBase64(
            keyString.replace('-', '+').replace('_', '/').toByteArray(Charsets.UTF_8)
        )
    }

    @Throws(IOException::class)
    fun signRequest(path: String, query: String): String {
        // retrieve the proper URL components to sign
        val resource = "$path?$query"

        // get an HMAC-SHA1 signing key from the raw key bytes
        val sha1Key = SecretKeySpec(key, "HmacSHA1")

        // get an HMAC-SHA1 Mac instance and initialize it with the HMAC-SHA1 key
        var mac: Mac? = null
        // On a missing algorithm or bad key the error is only printed and mac stays null.
        try {
            mac = Mac.getInstance("HmacSHA1")
            mac.init(sha1Key)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        // compute the binary signature for the request
        var sigBytes = ByteArray(0)
        if (mac != null) {
            sigBytes = mac.doFinal(resource.toByteArray(Charsets.UTF_8))
        }

        // base 64 encode the binary signature
        val signature = String(Base64.encodeBase64(sigBytes), Charsets.UTF_8)

        // convert the signature to the URL-safe Base64 alphabet
        return signature.replace('+', '-').replace('/', '_')
    }

    companion object {
        private var key: ByteArray? = null
    }
}
