/*
 * Shows a match's line-ups by drawing both teams' starting formations on a pitch and listing the
 * coach, substitutes and unavailable players for one team at a time. onViewCreated sets up team
 * names, the two list adapters and the switch listeners, then draws the formations and fills the
 * home team's section. Each side's Formation gets its formation string from the match. Starting
 * players are then written into its slots in line-up order: keeper, defenders, first middles,
 * second middles, attackers. Every method reads the same match from the fragment arguments, and
 * the layout direction decides which side's lines are filled in reverse.
 */
package com.jalbevio.app.ui.matchDetailsMain.matchDetailsTabs.lineUpTab

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.jalbevio.app.R
import com.jalbevio.app.common.BaseFragment
import com.jalbevio.app.data.models.domain.LineUp
import com.jalbevio.app.data.models.domain.MatchV2
import com.jalbevio.app.models.objects.Formation
import com.jalbevio.app.models.objects.Player
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.makeGone
import com.jalbevio.app.utils.extensionFunctions.makeVisible

class LineUpTabFragment : BaseFragment() {

    companion object {
        private const val MATCH_KEY = "MATCH_KEY"
        /**
         * Index of the first outfield player in startingLineups, because index 0 is always given
         * to the keeper.
         */
        private const val KEEPER_STEP = 1

        /**
         * The match is stored under MATCH_KEY, and targetMatch reads it back from there, so an
         * instance created without this factory throws on first access.
         */
        fun newInstance(match: MatchV2): LineUpTabFragment {
            return LineUpTabFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MATCH_KEY, match)
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_line_up_tab

    /**
     * Read once on first access and throws IllegalStateException if the argument is missing;
     * prepViews touches it first, so the failure happens during view creation.
     */
    private val targetMatch: MatchV2 by lazy {
        arguments?.getParcelable<MatchV2>(MATCH_KEY)
            ?: throw IllegalStateException("Match object is required")
    }

    /**
     * Computed once per fragment on first use and decides which team's lines sortHomePlayersLine
     * and sortAwayPlayersLine reverse.
     */
    private val isRTL: Boolean by lazy {
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    override fun showLoadingIndicator(enableBackground: Boolean) {
    }

    override fun hideLoadingIndicator() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // prepViews must run before fillTeamInfo, because the fill methods cast each
        // RecyclerView's adapter to PlayerInfoAdapter and that cast fails while the adapter is
        // still null.
        prepViews()
        drawFormations()
        // The home team is shown first, but the switch alphas are not set here, so both switches
        // keep their layout alpha until one is tapped.
        fillTeamInfo(true)
    }

    override fun onStopFragment() {
    }

    private fun prepViews() {
        requireView().findViewById<TextView>(R.id.home_team_name).text = targetMatch.localizedHomeTeamName(LocaleManager.getLangEnum())
        requireView().findViewById<TextView>(R.id.team_switch_home).text = targetMatch.localizedHomeTeamName(LocaleManager.getLangEnum())

        requireView().findViewById<TextView>(R.id.away_team_name).text = targetMatch.localizedAwayTeamName(LocaleManager.getLangEnum())
        requireView().findViewById<TextView>(R.id.team_switch_away).text = targetMatch.localizedAwayTeamName(LocaleManager.getLangEnum())

        // setup substitutes list
        requireView().findViewById<RecyclerView>(R.id.substitutes_list).apply {
            itemAnimator = DefaultItemAnimator()
            // Both lists use the same adapter type and differ only in this constructor flag.
            adapter = PlayerInfoAdapter(true)
        }

        // setup un available list
        requireView().findViewById<RecyclerView>(R.id.injuries_and_suspensions_list).apply {
            itemAnimator = DefaultItemAnimator()
            adapter = PlayerInfoAdapter(false)
        }

        // setup listeners
        requireView().findViewById<TextView>(R.id.team_switch_home).setOnClickListener {
            requireView().findViewById<TextView>(R.id.team_switch_home).alpha = 1.0f
            requireView().findViewById<TextView>(R.id.team_switch_away).alpha = 0.5f
            fillTeamInfo(true)
        }

        requireView().findViewById<TextView>(R.id.team_switch_away).setOnClickListener {
            requireView().findViewById<TextView>(R.id.team_switch_away).alpha = 1.0f
            requireView().findViewById<TextView>(R.id.team_switch_home).alpha = 0.5f
            fillTeamInfo(false)
        }
    }

    /**
     * Both Formation objects share the same root and court guides; the away side gets true and the
     * top_team_* lines, the home side false and the bottom_team_* lines. setFormation runs before
     * the name methods, which write into each Formation's keeper and line lists, and drawFormation
     * runs last.
     */
    private fun drawFormations() {
        if (validFormationData()) {
            val awayPoints = Formation(
                true,
                requireView().findViewById(R.id.play_ground_root),
                this,
                R.id.court_start,
                R.id.court_end,
                R.id.top_team_defenders_line,
                R.id.top_team_first_middle,
                R.id.top_team_second_middle,
                R.id.center_point,
                R.id.court_top,
                R.id.court_bottom
            )

            val homePoints = Formation(
                false,
                requireView().findViewById(R.id.play_ground_root),
                this,
                R.id.court_start,
                R.id.court_end,
                R.id.bottom_team_defenders_line,
                R.id.bottom_team_first_middle,
                R.id.bottom_team_second_middle,
                R.id.center_point,
                R.id.court_top,
                R.id.court_bottom
            )

            awayPoints.apply {
                setFormation(targetMatch.awayTeamFormation)
            }

            homePoints.apply {
                setFormation(targetMatch.homeTeamFormation)
            }

            setHomePlayerNames(homePoints)
            setAwayPlayerNames(awayPoints)

            awayPoints.drawFormation()
            homePoints.drawFormation()
        } else {
            // If any check fails, the whole pitch group is hidden, but the team section below is
            // still filled by fillTeamInfo.
            hidePlayground()
        }
    }

    private fun hidePlayground() {
        requireView().findViewById<Group>(R.id.play_ground_group).makeGone()
    }

    /**
     * Requires a line-up wrapper, exactly 11 starters per side, and a formation string for each
     * side.
     */
    private fun validFormationData(): Boolean {
        if (targetMatch.lineupWrapper == null) return false
        if (!isValidLineUp(targetMatch.lineupWrapper!!.homeLineUp)) return false
        if (!isValidLineUp(targetMatch.lineupWrapper!!.awayLineUp)) return false
        if (!isValidFormation(targetMatch.homeTeamFormation)) return false
        if (!isValidFormation(targetMatch.awayTeamFormation)) return false

        return true
    }

    /**
     * Only the number of dash-separated parts is checked: "4-4-2" (3 parts) and "4-2-3-1" (4
     * parts) pass, while "4-4" and null fail. The parts are neither parsed nor summed.
     */
    private fun isValidFormation(formation: String?): Boolean {
        return formation?.split("-")?.let {
            it.size == 3 || it.size == 4
        } ?: false
    }

    /**
     * Exactly 11 starters; a list of 10 or 12 fails.
     */
    private fun isValidLineUp(lineUp: LineUp): Boolean {
        return lineUp.startingLineups.size == 11
    }

    /**
     * Walks startingLineups with a running offset: index 0 is the keeper, then each line takes the
     * next block. For example, with 4 defenders and 3 first middles, defenders take indices 1–4
     * and first middles 5–7. A null line adds 0 to the offset. An index past the list end gives a
     * null name and an empty number instead of throwing.
     */
    private fun setHomePlayerNames(formation: Formation) {
        val players = targetMatch.lineupWrapper?.homeLineUp?.startingLineups ?: return
        var playerIndex = KEEPER_STEP

        formation.keeper.name = players.getOrNull(0)?.localizedName(LocaleManager.getLangEnum())
        formation.keeper.number = players.getOrNull(0)?.lineupNumber?.toString() ?: ""

        // The offset-plus-index lookup fills the possibly reversed view, so in left-to-right
        // layouts the first player of a line lands in its last slot; asReversed is a view over the
        // same list, so the slot objects being changed are the Formation's own.
        sortHomePlayersLine(formation.defenders)?.forEachIndexed { index, defenderPlayer ->
            defenderPlayer.name = players.getOrNull(index + playerIndex)?.localizedName(LocaleManager.getLangEnum())
            defenderPlayer.number = players.getOrNull(index + playerIndex)?.lineupNumber?.toString() ?: ""
        }

        // The offset grows by the line's full size whether or not the line was reversed, so the
        // next line starts right after it.
        playerIndex += formation.defenders?.size ?: 0

        sortHomePlayersLine(formation.firstMiddles)?.forEachIndexed { index, firstMiddlePlayer ->
            firstMiddlePlayer.name = players.getOrNull(index + playerIndex)?.localizedName(LocaleManager.getLangEnum())
            firstMiddlePlayer.number = players.getOrNull(index + playerIndex)?.lineupNumber?.toString() ?: ""
        }

        playerIndex += formation.firstMiddles?.size ?: 0

        sortHomePlayersLine(formation.secondMiddles)?.forEachIndexed { index, secondMiddlePlayer ->
            secondMiddlePlayer.name = players.getOrNull(index + playerIndex)?.localizedName(LocaleManager.getLangEnum())
            secondMiddlePlayer.number = players.getOrNull(index + playerIndex)?.lineupNumber?.toString() ?: ""
        }

        playerIndex += formation.secondMiddles?.size ?: 0

        sortHomePlayersLine(formation.attackers)?.forEachIndexed { index, attacker ->
            attacker.name = players.getOrNull(index + playerIndex)?.localizedName(LocaleManager.getLangEnum())
            attacker.number = players.getOrNull(index + playerIndex)?.lineupNumber?.toString() ?: ""
        }
    }

    /**
     * Reversed in left-to-right layouts; the away side uses the opposite rule, so in either
     * direction exactly one of the two teams has its lines reversed.
     */
    private fun sortHomePlayersLine(playersList: MutableList<Player>?): MutableList<Player>? {
        return if (isRTL.not()) playersList?.asReversed() else playersList
    }

    /**
     * Same walk as setHomePlayerNames, applied to the away line-up with sortAwayPlayersLine.
     */
    private fun setAwayPlayerNames(formation: Formation) {
        val players = targetMatch.lineupWrapper?.awayLineUp?.startingLineups ?: return
        var playerIndex = KEEPER_STEP

        formation.keeper.name = players.getOrNull(0)?.localizedName(LocaleManager.getLangEnum())
        formation.keeper.number = players.getOrNull(0)?.lineupNumber?.toString() ?: ""

        sortAwayPlayersLine(formation.defenders)?.forEachIndexed { index, defenderPlayer ->
            defenderPlayer.name = players.getOrNull(index + playerIndex)?.localizedName(LocaleManager.getLangEnum())
            defenderPlayer.number = players.getOrNull(index + playerIndex)?.lineupNumber?.toString() ?: ""
        }

        playerIndex += formation.defenders?.size ?: 0

        sortAwayPlayersLine(formation.firstMiddles)?.forEachIndexed { index, firstMiddlePlayer ->
            firstMiddlePlayer.name = players.getOrNull(index + playerIndex)?.localizedName(LocaleManager.getLangEnum())
            firstMiddlePlayer.number = players.getOrNull(index + playerIndex)?.lineupNumber?.toString() ?: ""
        }

        playerIndex += formation.firstMiddles?.size ?: 0

        sortAwayPlayersLine(formation.secondMiddles)?.forEachIndexed { index, secondMiddlePlayer ->
            secondMiddlePlayer.name = players.getOrNull(index + playerIndex)?.localizedName(LocaleManager.getLangEnum())
            secondMiddlePlayer.number = players.getOrNull(index + playerIndex)?.lineupNumber?.toString() ?: ""
        }

        playerIndex += formation.secondMiddles?.size ?: 0

        sortAwayPlayersLine(formation.attackers)?.forEachIndexed { index, attacker ->
            attacker.name = players.getOrNull(index + playerIndex)?.localizedName(LocaleManager.getLangEnum())
            attacker.number = players.getOrNull(index + playerIndex)?.lineupNumber?.toString() ?: ""
        }
    }

    private fun sortAwayPlayersLine(playersList: MutableList<Player>?): MutableList<Player>? {
        return if (isRTL) playersList?.asReversed() else playersList
    }

    /**
     * Called once from onViewCreated for the home team and again from each switch tap; it sets the
     * title, then coach, substitutes and unavailable players for the chosen team.
     */
    private fun fillTeamInfo(isHome: Boolean) {
        requireView().findViewById<TextView>(R.id.team_section_title).text =
            if (isHome) targetMatch.localizedHomeTeamName(LocaleManager.getLangEnum()) else targetMatch.localizedAwayTeamName(LocaleManager.getLangEnum())

        fillCoachInfo(isHome)
        fillSubstitutesList(isHome)
        fillUnAvailableList(isHome)
    }

    /**
     * Uses only the first coach entry; with no wrapper or an empty coach list the text is set to
     * null, which a TextView shows as empty.
     */
    private fun fillCoachInfo(isHome: Boolean) {
        requireView().findViewById<TextView>(R.id.coach_name).text =
            if (isHome) targetMatch.lineupWrapper?.homeLineUp?.coach?.getOrNull(0)?.localizedName(LocaleManager.getLangEnum())
            else targetMatch.lineupWrapper?.awayLineUp?.coach?.getOrNull(0)?.localizedName(LocaleManager.getLangEnum())
    }

    private fun fillSubstitutesList(isHome: Boolean) {
        // A missing wrapper or list is treated as an empty list, so the section title below is
        // hidden.
        val dataList = if (isHome) {
            targetMatch.lineupWrapper?.homeLineUp?.substitutes ?: listOf()
        } else {
            targetMatch.lineupWrapper?.awayLineUp?.substitutes ?: listOf()
        }

        val adapter = requireView().findViewById<RecyclerView>(R.id.substitutes_list).adapter as PlayerInfoAdapter
        // A copy of the list is submitted, then notifyDataSetChanged forces every row to rebind.
        adapter.submitList(dataList.toList())
        adapter.notifyDataSetChanged()

        // hide title
        if (dataList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.substitutes_section_title).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.substitutes_section_title).makeVisible()
        }
    }

    private fun fillUnAvailableList(isHome: Boolean) {
        // Same flow as fillSubstitutesList, using missingPlayers and the injuries-and-suspensions
        // views.
        val dataList = if (isHome) {
            targetMatch.lineupWrapper?.homeLineUp?.missingPlayers ?: listOf()
        } else {
            targetMatch.lineupWrapper?.awayLineUp?.missingPlayers ?: listOf()
        }

        val adapter = requireView().findViewById<RecyclerView>(R.id.injuries_and_suspensions_list).adapter as PlayerInfoAdapter
        adapter.submitList(dataList.toList())
        adapter.notifyDataSetChanged()

        // hide title
        if (dataList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.injuries_and_suspensions_section_title).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.injuries_and_suspensions_section_title).makeVisible()
        }
    }

}
