// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package common

/** Marks a type that draws animation frames. */
interface DrawCallback
