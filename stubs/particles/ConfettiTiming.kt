// Stands for Konfetti's particle lifetime: how long a piece lives, in ms, and whether it fades out.
package particles

class ConfettiTiming {
    @JvmField
    var enabled = false

    @JvmField
    var duration = 2000L
}
