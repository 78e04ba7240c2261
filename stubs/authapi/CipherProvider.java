// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package authapi;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Gives a cipher for a transformation name. */
public interface CipherProvider {
    Object getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
