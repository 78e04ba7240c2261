/*
 * Keep-annotated map from test key to its value, defaulting to empty.
 */
package com.zaldadex.localablib.model

import androidx.annotation.Keep

@Keep
data class OngoingAbTest(
    val abMap: MutableMap<String, String> = mutableMapOf()
)
