/*
 * Shows one team's squad. On view creation it asks the presenter to load players and team info for
 * the team key from its arguments, and the presenter answers through onTeamPlayersInfoLoaded on
 * the main thread. That callback reveals the content, fills the header with badge, team name and
 * coach, and then binds four position sections, hiding any section whose list is empty. The
 * pending load is cleared when the view is destroyed.
 */
package com.jalbevio.app.ui.teamList

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.GroupedPlayers
import com.jalbevio.app.data.models.domain.Player
import com.jalbevio.app.data.models.domain.TeamInfo
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.loadImage
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible
import java.lang.ref.WeakReference

class TeamListFragment : BaseFragment(), TeamListContract.TeamListView {

    /**
     * Read once when the fragment is built, so every adapter and the coach name use this language
     * for the fragment's whole life.
     */
    private val lang = LocaleManager.getLangEnum()

    /**
     * Read on first use, which is the load in onViewCreated. A fragment made without newInstance,
     * or with no TEAM_KEY string, throws IllegalStateException at that point.
     */
    private val teamKey by lazy {
        arguments?.getString(TEAM_KEY, null) ?: throw
                IllegalStateException("Team identifier is required")
    }

    /**
     * Created on first use and kept across view rebuilds. The weak reference lets the presenter
     * reach this view without keeping it alive.
     */
    private val teamListPresenter by lazy { TeamListPresenter(WeakReference(this)) }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_team_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackKeyPressed()
        }
        view.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.team_list)
        // Runs on every view creation, so coming back from the back stack starts a new load on the
        // same presenter.
        teamListPresenter.loadTeamPlayersInfo(teamKey)
    }

    override fun onTeamPlayersInfoLoaded(playersInfo: GroupedPlayers, teamInfo: TeamInfo?) {
        // Shown on both success and error, because the presenter reports both through this method.
        requireView().findViewById<Group>(R.id.all_views).makeVisible()
        // With no players at all, only the title is hidden. The badge and coach views are left as
        // the layout set them.
        if (playersInfo.allEmpty) {
            requireView().findViewById<TextView>(R.id.team_title_text).makeGone()
        } else {
            // A null teamInfo hides the icon, as does a null badge. The presenter passes null info
            // when its list is empty or the load failed.
            if (teamInfo?.teamBadge != null) {
                requireView().findViewById<ImageView>(R.id.team_icon).apply {
                    loadImage(teamInfo.teamBadge)
                }
            } else {
                requireView().findViewById<ImageView>(R.id.team_icon).makeGone()
            }
            requireView().findViewById<TextView>(R.id.team_title_text).makeVisible()
            // A non-null result here also proves teamInfo is non-null, so the next line can use it
            // without a safe call. Without a coach name, the whole coach row is hidden: name,
            // image and heading.
            if (teamInfo?.localizedCoachName(lang) != null) {
                requireView().findViewById<TextView>(R.id.coach_name).text =
                    teamInfo.localizedCoachName(lang)
            } else {
                requireView().findViewById<TextView>(R.id.coach_name).makeGone()
                requireView().findViewById<ImageView>(R.id.player_image_icon).makeGone()
                requireView().findViewById<TextView>(R.id.coach_title_text).makeGone()
            }
        }
        // Each non-empty section overwrites the header title with its first player's teamName, so
        // the last non-empty one in this order decides it. For example, if forwards exist, the
        // title comes from forwards[0].
        bindGoalKeepers(playersInfo.goalkeepers)
        bindDefenders(playersInfo.defenders)
        bindMidfielders(playersInfo.midfielders)
        bindForwards(playersInfo.forwards)
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.loading_indicator).makeVisible()
    }

    override fun hideLoadingIndicator() {
        requireView().findViewById<ProgressBar>(R.id.loading_indicator).makeGone()
    }

    override fun onStopFragment() {
        // A load still pending when the fragment stops carries on, and its players show on return.
    }

    override fun onDestroyView() {
        // Clearing drops the pending load so no result reaches the view after it goes.
        teamListPresenter.unsubscribe()
        super.onDestroyView()
    }

    /**
     * An empty list hides both the section heading and its list. Otherwise both are shown and
     * given a fresh PlayersAdapter, so a reload replaces the adapter rather than updating the old
     * one.
     */
    private fun bindGoalKeepers(goalkeepers: List<Player>) {
        if (goalkeepers.isEmpty()) {
            requireView().findViewById<TextView>(R.id.goal_keepers_section).makeGone()
            requireView().findViewById<RecyclerView>(R.id.goal_keepers_list).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.team_title_text).text =
                goalkeepers.firstOrNull()?.teamName
            requireView().findViewById<TextView>(R.id.goal_keepers_section).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.goal_keepers_list).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.goal_keepers_list).adapter =
                PlayersAdapter(lang).apply {
                    submitList(goalkeepers)
                }
        }
    }

    /**
     * Same pattern as bindGoalKeepers, for defenders.
     */
    private fun bindDefenders(defenders: List<Player>) {
        if (defenders.isEmpty()) {
            requireView().findViewById<TextView>(R.id.defenders_section).makeGone()
            requireView().findViewById<RecyclerView>(R.id.defenders_list).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.team_title_text).text =
                defenders.firstOrNull()?.teamName
            requireView().findViewById<TextView>(R.id.defenders_section).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.defenders_list).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.defenders_list).adapter =
                PlayersAdapter(lang).apply {
                    submitList(defenders)
                }
        }
    }

    /**
     * Same pattern as bindGoalKeepers, for midfielders.
     */
    private fun bindMidfielders(midfielders: List<Player>) {
        if (midfielders.isEmpty()) {
            requireView().findViewById<TextView>(R.id.midfielders_section).makeGone()
            requireView().findViewById<RecyclerView>(R.id.midfielders_list).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.team_title_text).text =
                midfielders.firstOrNull()?.teamName
            requireView().findViewById<TextView>(R.id.midfielders_section).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.midfielders_list).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.midfielders_list).adapter =
                PlayersAdapter(lang).apply {
                    submitList(midfielders)
                }
        }
    }

    /**
     * Same pattern as bindGoalKeepers, for forwards; it runs last, so a non-empty forwards list
     * sets the header title.
     */
    private fun bindForwards(forwards: List<Player>) {
        if (forwards.isEmpty()) {
            requireView().findViewById<TextView>(R.id.forwards_section).makeGone()
            requireView().findViewById<RecyclerView>(R.id.forwards_list).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.team_title_text).text =
                forwards.firstOrNull()?.teamName
            requireView().findViewById<TextView>(R.id.forwards_section).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.forwards_list).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.forwards_list).adapter =
                PlayersAdapter(lang).apply {
                    submitList(forwards)
                }
        }
    }

    companion object {

        private const val TEAM_KEY = "TEAM_KEY"

        /**
         * This is the only place TEAM_KEY is written, and teamKey above requires it.
         */
        fun newInstance(teamKey: String): TeamListFragment {
            val fragment = TeamListFragment()
            fragment.arguments = Bundle().apply {
                putString(TEAM_KEY, teamKey)
            }
            return fragment
        }
    }
}
