package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Makes a crypto engine for an algorithm, from the given provider or the default one. */
public interface EngineFactory {
    /**
     * Throws NoSuchAlgorithmException when the algorithm is not available.
     */
    Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
