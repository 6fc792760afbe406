package us.pelvarex.lets4.lib.datetime

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LetsDateTest {

    /** The last days of December fall in the next year's first week: the calendar year is shown. */
    @Test
    fun noSecondsFormatShowsTheCalendarYearAtTheYearsEnd() {
        val date = LetsDate("2024-12-30 09:15:00")

        assertEquals("12/30/24 - 09:15", date.format(LetsDate.noSecondsFormatter, false))
    }
}
