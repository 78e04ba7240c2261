/*
 * Persisted favourites map from workout id to that same id.
 */
package com.zaldadex.workout.framework.model

import androidx.annotation.Keep

@Keep
data class FavData(val data: LinkedHashMap<Long, Long> = LinkedHashMap())
