// Stand-in for an internal type of Firebase Auth (its bundled Tink copy), which the shrinker merged into
// the app's WorkoutDataManager grab-bag. Firebase is not served by the registry; nothing in the app parses
// keys, so the type only carries the members that grab-bag uses.
package r9;

import java.security.GeneralSecurityException;

import common.CrashReporter;

/** Parses a serialized key (with secret-key access) into a key object. */
public interface ab_2 {
    pb_2 a(qb_2 serialization, CrashReporter access) throws GeneralSecurityException;
}
