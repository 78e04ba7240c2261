package com.zaldadex.workout.framework.utils

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouritesHelperTest {

    /**
     * clickFav adds an absent id at the end and removes a present one. The list therefore keeps
     * the remaining ids in the order they were first added.
     */
    @Test
    fun aClickTogglesTheFavouriteAndTheListKeepsTheOrderOfAdding() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        FavouritesHelper.clickFav(activity, 7L)
        FavouritesHelper.clickFav(activity, 3L)
        assertTrue(FavouritesHelper.isFav(7L))
        assertEquals(listOf(7L, 3L), FavouritesHelper.getFavList())

        FavouritesHelper.clickFav(activity, 7L)
        assertFalse(FavouritesHelper.isFav(7L))
        assertEquals(listOf(3L), FavouritesHelper.getFavList())
    }
}
