/*
 * Acts as the initializer for the center's reminder lazy, building a ReminderManager from the
 * center's context and drink settings.
 */
package drink

import app.drink.reminder.ReminderManager

internal class DrinkModelLazy(val center: DrinkModelCenter) : () -> ReminderManager {
    override fun invoke(): ReminderManager {
        return ReminderManager(center.context,center.drinkData);
    }

}
