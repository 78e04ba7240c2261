/*
 * Keep-annotated holder mapping string keys to AbTestItem entries.
 */
package com.zaldadex.localablib.model

import abmodel.AbTestItem
import androidx.annotation.Keep

@Keep
data class AbTest(
    val mutableList: MutableMap<String, AbTestItem>
)
