// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package authapi;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Makes a cipher for a transformation, from the given security provider or the default one. */
public interface CipherFactory {
    Object create(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
