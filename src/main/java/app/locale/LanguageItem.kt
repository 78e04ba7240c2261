/*
 * Holds one selectable language: its display name, its configuration code and its Java Locale.
 */
package app.locale

import java.util.Locale

class LanguageItem(
    val name: String,
    val code: String,
    val locale: Locale
)
