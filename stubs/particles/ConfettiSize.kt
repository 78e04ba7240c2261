// Stands for Konfetti's particle size: a side in dp and a mass (heavier pieces fall faster).
package particles

class ConfettiSize(@JvmField val sizeDp: Int, @JvmField val mass: Float)
