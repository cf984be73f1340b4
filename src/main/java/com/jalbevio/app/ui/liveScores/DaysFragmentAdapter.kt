/*
 * Builds a seven-page window of per-day league fragments centred on the selected date, where the
 * page index minus three gives the day offset.
 */
package com.jalbevio.app.ui.liveScores

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.ui.liveScores.leaguesPerDay.EmptyFollowShowingReason
import com.jalbevio.app.ui.liveScores.leaguesPerDay.LeaguesPerDayFragment
import java.util.Calendar

class DaysFragmentAdapter(
    fragment: BaseFragment,
    private val selectedDate: Calendar,
    private val emptyFollowShowingReason: EmptyFollowShowingReason,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 7

    override fun createFragment(position: Int): Fragment {
        // Copies the millis into a fresh Calendar so adding days never moves the shared
        // selectedDate; position 0 gives three days before it, 3 the day itself, 6 three days
        // after.
        val fragDate = Calendar.getInstance()
        fragDate.timeInMillis = selectedDate.timeInMillis
        fragDate.add(Calendar.DATE, position - 3)

        return LeaguesPerDayFragment.newInstance(Date.fromCalendar(fragDate),emptyFollowShowingReason)
    }

}
