// Stand-in for Lottie's ScaleXY value type, which the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through it; it holds the two scale factors its parser reads.
package geometry

class ScaleValue(val scaleX: Float, val scaleY: Float)
