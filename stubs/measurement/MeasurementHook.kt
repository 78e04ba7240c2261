// Stand-in for a Google Play services measurement (Firebase Analytics) type that the shrinker
// merged into the app's AppUtils copies. It has no members the app calls.
package measurement

/** Marks a type that takes part in the measurement SDK's hooks. */
interface MeasurementHook
