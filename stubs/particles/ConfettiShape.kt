// Stands for the particle shapes of the confetti library Konfetti (shrunk into the app; its
// builder API is called here through the app's own noise samplers).
package particles

enum class ConfettiShape {
    RECT,
    CIRCLE
}
