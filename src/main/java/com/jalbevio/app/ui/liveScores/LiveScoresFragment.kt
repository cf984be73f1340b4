/*
 * Shows a strip of seven day tabs over a ViewPager2 of per-day league pages, both centred on
 * selectedDate, with index 3 as that date. Setup waits for the presenter to report the
 * empty-follow reason; only then is the adapter built and the views wired. Tab taps, swipes and
 * date picks all end in the same step: clear every tab, highlight one, and switch live mode off.
 * Live mode is a flag in isLiveMatchesModeEnabled that is passed on to the current
 * LeaguesPerDayFragment.
 */
package com.jalbevio.app.ui.liveScores

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.common.MainActivityV2
import com.jalbevio.app.data.models.domain.Date
import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.ui.liveScores.leaguesPerDay.EmptyFollowShowingReason
import com.jalbevio.app.ui.liveScores.leaguesPerDay.LeaguesPerDayFragment
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.getCurrentFragment
import com.jalbevio.app.utils.extensionFunctions.toLocalizedNumber
import kotlinx.android.synthetic.main.fragment_live_scores.*
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

class LiveScoresFragment : BaseFragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener,
    MainLiveScoresContract.View {

    /**
     * Assigned only once the presenter reports and again on each date pick; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var daysFragmentsAdapter: DaysFragmentAdapter
    private var isLiveMatchesModeEnabled = false
    /**
     * Starts as now on first access and is changed in place by onDateSet; the adapter holds this
     * same instance.
     */
    private val selectedDate: Calendar by lazy { Calendar.getInstance() }

    /**
     * Resolved on first use in clearSelection, so the fragment must be attached by then.
     */
    private val darGrayColor by lazy { ContextCompat.getColor(context!!, R.color.gray_76) }
    /**
     * Default used until the presenter delivers a reason in onEmptyFollowShowingReasonLoaded.
     */
    private var emptyFollowShowingReason = EmptyFollowShowingReason.DO_NOT_SHOW_AT_ALL

    override fun getLayoutResId() = R.layout.fragment_live_scores

    override fun showLoadingIndicator(enableBackground: Boolean) {

    }

    override fun hideLoadingIndicator() {

    }

    /**
     * Created on first use in onViewCreated; the WeakReference means the presenter does not hold
     * the fragment strongly.
     */
    private val presenter: MainLiveScoresContract.Presenter by lazy {
        MainLiveScoresPresenter(WeakReference(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View setup waits for the answer, so the pager has no adapter and no listeners until
        // onEmptyFollowShowingReasonLoaded runs.
        presenter.getEmptyFollowShowingReason()
    }

    override fun onEmptyFollowShowingReasonLoaded(emptyFollowShowingReason: EmptyFollowShowingReason) {
        this.emptyFollowShowingReason = emptyFollowShowingReason
        // prepComponents must come first because prepViews attaches daysFragmentsAdapter to the
        // pager.
        prepComponents()
        prepViews()
    }

    override fun onCurrentSelectedDateChanged(date: Date) {
        // The live filter works only for today; for yesterday the button is disabled and shows the
        // disabled icon.
        val shouldDisableLiveMatchesIcon = !date.isToday()

        toggle_live_matches_filter_btn.isEnabled = !shouldDisableLiveMatchesIcon

        if (shouldDisableLiveMatchesIcon) {
            toggle_live_matches_filter_btn.setImageResource(R.drawable.ic_live_matches_v2_disabled)
        } else {
            toggle_live_matches_filter_btn.setImageResource(R.drawable.ic_live_matches_v2_not_selected)
        }
    }

    private fun prepComponents() {
        // The adapter reads selectedDate's millis each time it creates a page, so pages made after
        // selectedDate changes use the new date.
        daysFragmentsAdapter =
            DaysFragmentAdapter(this, selectedDate, emptyFollowShowingReason)
    }

    private fun prepViews() {
        clearSelection()
        fillTabsNames(selectedDate)
        setMiddleSelection()

        open_calendar_btn.setOnClickListener(this)
        toggle_live_matches_filter_btn.setOnClickListener(this)
        // Indexes 0 to 6 assume days_container has seven tab children, one for each page of the
        // adapter.
        for (i in 0 until 7) { days_container.getChildAt(i).setOnClickListener(this) }

        days_view_pager.adapter = daysFragmentsAdapter
        days_view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@LiveScoresFragment.onPageSelected(position)
            }
        })
    }

    private fun clearSelection() {
        for (i in 0 until 7) {
            // Resets all seven tabs to no background and gray text, so that exactly one can be
            // highlighted afterwards.
            val tabContainer = (days_container.getChildAt(i) as LinearLayout)
            val dayInMonthTxt = tabContainer.findViewById<TextView>(R.id.day_in_month_text)
            dayInMonthTxt.background = null
            dayInMonthTxt.setTextColor(darGrayColor)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.open_calendar_btn -> openCalendar()
            R.id.toggle_live_matches_filter_btn -> toggleLiveMatchesMode()
            else -> {
                // Any other clicked view is treated as a day tab; its index is also its page
                // index, because the strip and the adapter both start three days back.
                setCurrentViewPagerItem(getTabPosition(view as LinearLayout), true)
            }
        }
    }

    private fun openCalendar() {
        // Calendar.MONTH is zero-based, as DatePicker expects, and the chosen date comes back
        // through onDateSet.
        DatePickerDialog(
            context!!,
            R.style.MyDialogTheme,
            this,
            selectedDate.get(Calendar.YEAR),
            selectedDate.get(Calendar.MONTH),
            selectedDate.get(Calendar.DATE)
        ).show()
    }

    private fun toggleLiveMatchesMode() {
        if (isLiveMatchesModeEnabled) {
            disableLiveMatchesMode()
        } else {
            enableLiveMatchesMode()
        }
    }

    private fun enableLiveMatchesMode() {
        (days_view_pager.getCurrentFragment(childFragmentManager) as? LeaguesPerDayFragment)?.onLiveMatchesSelected()
        toggle_live_matches_filter_btn.setImageResource(R.drawable.ic_live_matches_selected)
        // Flips the flag and sets the icon even when the current page is not a
        // LeaguesPerDayFragment.
        isLiveMatchesModeEnabled = !isLiveMatchesModeEnabled
    }

    fun disableLiveMatchesMode() {
        (days_view_pager.getCurrentFragment(childFragmentManager) as? LeaguesPerDayFragment)?.onLiveMatchesDeselected()
        toggle_live_matches_filter_btn.setImageResource(R.drawable.ic_live_matches_v2_not_selected)
        isLiveMatchesModeEnabled = !isLiveMatchesModeEnabled
    }

    private fun selectDayTab(view: LinearLayout) {
        // Skips styling when the fragment has no context.
        if (context == null) return

        val dayInMonthTxt = view.findViewById<TextView>(R.id.day_in_month_text)
        dayInMonthTxt.setBackgroundResource(R.drawable.bg_orange_r30)
        dayInMonthTxt.setTextColor(Color.WHITE)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        selectedDate.set(Calendar.YEAR, year)
        selectedDate.set(Calendar.MONTH, month)
        selectedDate.set(Calendar.DATE, dayOfMonth)

        // A new adapter is set so the pager rebuilds its pages around the new date instead of
        // keeping pages made for the old window.
        daysFragmentsAdapter = DaysFragmentAdapter(this, selectedDate, emptyFollowShowingReason)
        days_view_pager.adapter = daysFragmentsAdapter

        clearSelection()
        fillTabsNames(selectedDate)
        setMiddleSelection()
        // Only the flag and the icon are reset here, since the pages that knew about live mode
        // have just been replaced.
        resetLiveMatchesMode()
    }

    private fun resetLiveMatchesMode() {
        // Does nothing when live mode is already off, so the icon is left as it is.
        if (!isLiveMatchesModeEnabled) return

        isLiveMatchesModeEnabled = false
        toggle_live_matches_filter_btn.setImageResource(R.drawable.ic_live_matches_v2_not_selected)
    }

    private fun fillTabsNames(calendar: Calendar) {
        // A clone lets the loop step through the days without moving the Calendar it was given.
        val tempCalendar = calendar.clone() as Calendar

        // Starts three days back, like the adapter; a selected 10th fills the tabs 7 to 13 in
        // order.
        tempCalendar.add(Calendar.DATE, -3)
        var dayCode: String?
        for (i in 0 until 7) {
            val selectedDayOfMonth = tempCalendar.get(Calendar.DATE)
            dayCode = tempCalendar
                .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
            // For English only the first character of the short day name is kept, so "Mon" becomes
            // "M"; other languages keep the whole short name.
            if (LocaleManager.langEnum == Lang.EN)
                dayCode = dayCode?.get(0).toString()
            fillTabAtPosition(i, selectedDayOfMonth, dayCode)
            tempCalendar.add(Calendar.DATE, 1)
        }
    }

    private fun fillTabAtPosition(pos: Int, selectedDayOfMonth: Int, dayCode: String?) {
        val tabContainer = (days_container.getChildAt(pos) as LinearLayout)
        tabContainer.findViewById<TextView>(R.id.day_in_month_text).text =
            selectedDayOfMonth.toString().toLocalizedNumber(LocaleManager.langEnum)

        tabContainer.findViewById<TextView>(R.id.day_code_text).text = dayCode
    }

    private fun setMiddleSelection() {
        // Index 3 is the selected date in both the strip and the pager, and the jump is made
        // without smooth scrolling.
        selectDayTab(days_container.getChildAt(3) as LinearLayout)
        setCurrentViewPagerItem(3, false)
    }

    private fun setCurrentViewPagerItem(pos: Int, smoothScroll: Boolean) {
        // Posted with a 10 ms delay through the pager's queue, so the page change runs after the
        // current code has finished, for example after an adapter was just assigned.
        days_view_pager.postDelayed({ days_view_pager.setCurrentItem(pos, smoothScroll) }, 10)
    }

    /**
     * Returns the index of the given tab within the days container, or -1 if it isn't one of them.
     */
    private fun getTabPosition(selectedTab: LinearLayout): Int {
        for (i in 0 until 7) { if (days_container.getChildAt(i).id == selectedTab.id) return i }
        return -1
    }

    fun onPageSelected(pos: Int) {
        clearSelection()
        // Live mode ends on a page change, so today's page, the only one that can be in it, is told
        // too, as disableLiveMatchesMode tells the current page; other days' pages just keep it off.
        if (isLiveMatchesModeEnabled)
            childFragmentManager.fragments.forEach { (it as? LeaguesPerDayFragment)?.onLiveMatchesDeselected() }
        resetLiveMatchesMode()
        // Highlights the tab whose index equals the page the pager settled on.
        selectDayTab(days_container.getChildAt(pos) as LinearLayout)
    }

    override fun onStopFragment() {
        // Stops the presenter on stop; the side menu is hidden here and shown again in onResume.
        presenter.unsubscribe()
        (activity as? MainActivityV2)?.hideSideMenu()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivityV2)?.showSideMenu()
    }

}
