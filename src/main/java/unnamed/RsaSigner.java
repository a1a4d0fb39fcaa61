/*
 * Signs text with SHA1withRSA using a Base64-encoded PKCS#8 RSA private key and returns the
 * signature as Base64.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    public static String sign(String text, String priKeyText) {
        // The text is signed as UTF-8 bytes. Any failure, such as a key string that does not
        // decode, is logged and null is returned.
        try {
            byte[] keyBytes = Base642.decode(priKeyText);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initSign(priKey);
            sig.update(text.getBytes("UTF-8"));
            byte[] signature = sig.sign();
            return Base642.encode(signature);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
