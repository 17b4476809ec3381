/*
 * Returns true only when all three strings are non-empty, both base64 strings decode, the key
 * parses and the signature matches. Any other outcome yields false, never an exception.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks a purchase's SHA1withRSA signature over its original JSON against a base64 RSA public key. */
public final class SignatureVerifier {
   public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
      // Null or empty input returns false before any decoding is tried.
      if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
         return false;
      }
      try {
         PublicKey key = KeyFactory.getInstance("RSA")
            .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
         Signature verifier = Signature.getInstance("SHA1withRSA");
         verifier.initVerify(key);
         verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
         return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
      } catch (IllegalArgumentException | GeneralSecurityException e) {
         return false;
      }
   }
}
