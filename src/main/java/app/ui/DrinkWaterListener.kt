package app.ui

/** Told by DrinkWaterAnimView when the drink animation has added the glass. */
interface DrinkWaterListener {
    /**
     * No arguments: only the fact that a glass was added is passed.
     */
    fun onDrinkAdded()
}
