/*
 * Converts a network match event into a domain goal, card or substitution event, chosen by its
 * type field. For goals and cards, an empty scorer or fault string becomes null, and each Ar field
 * falls back to its plain counterpart when it is null or empty. map always throws.
 */
package com.jalbevio.app.data.sources.livescores.mappers

import com.jalbevio.app.data.models.domain.MatchEvent
import com.jalbevio.app.data.models.network.RemoteCard
import com.jalbevio.app.data.models.network.RemoteMatchEvent
import com.jalbevio.app.data.models.network.RemoteMatchEventType
import com.jalbevio.app.utils.Mapper

class MatchEventsMapper : Mapper<MatchEvent, RemoteMatchEvent> {
    override fun map(input: MatchEvent): RemoteMatchEvent = throw IllegalStateException("Not Applicable")

    /**
     * This when is an expression with no else branch, so it must cover every RemoteMatchEventType
     * value; a new type stops compilation until a branch is added here.
     */
    override fun mapReversed(input: RemoteMatchEvent): MatchEvent = when (input.type) {
        RemoteMatchEventType.GOAL -> {
            val awayScorer = input.awayScorer.let {
                if (it.isNotEmpty()) it
                else null
            }
            // The result is awayArScorer when it is non-empty, otherwise awayScorer: an empty Ar
            // value with scorer "X" gives "X", and both empty gives null. The home and fault
            // fields below follow the same rule.
            val awayArScorer = input.awayArScorer.let {
                if (it.isNullOrEmpty()) null
                else input.awayArScorer ?: awayScorer
            } ?: awayScorer
            val homeScorer = input.homeScorer.let {
                if (it.isNotEmpty()) it
                else null
            }
            val homeArScorer = input.homeArScorer.let {
                if (it.isNullOrEmpty()) null
                else input.homeArScorer ?: homeScorer
            } ?: homeScorer
            // Spaces are stripped from the score, so "2 - 1" becomes "2-1".
            val score = input.score.replace(" ", "")
            val time = input.time

            MatchEvent.GoalMatchEvent(
                awayScorer = awayScorer,
                awayArScorer = awayArScorer,
                homeScorer = homeScorer,
                homeArScorer = homeArScorer,
                time = time,
                score = score
            )
        }

        RemoteMatchEventType.CARD -> {
            val awayFault = input.awayFault.let {
                if (it.isNotEmpty()) it
                else null
            }
            val awayArFault = input.awayArFault.let {
                if (it.isNullOrEmpty()) null
                else input.awayArFault ?: awayFault
            } ?: awayFault
            val homeFault = input.homeFault.let {
                if (it.isNotEmpty()) it
                else null
            }
            val homeArFault = input.homeArFault.let {
                if (it.isNullOrEmpty()) null
                else input.homeArFault ?: homeFault
            } ?: homeFault
            // Exhaustive over RemoteCard without an else branch, so a new card colour must be
            // added here too.
            val cardType = when (input.card) {
                RemoteCard.YELLOW -> MatchEvent.CardMatchEvent.Card.YELLOW
                RemoteCard.RED -> MatchEvent.CardMatchEvent.Card.RED
            }
            // An empty info string is stored as null.
            val cardInfo = input.info.let {
                if (it.isNotEmpty()) it
                else null
            }
            val time = input.time

            MatchEvent.CardMatchEvent(
                awayFault = awayFault,
                awayArFault = awayArFault,
                homeFault = homeFault,
                homeArFault = homeArFault,
                card = cardType,
                extraInfo = cardInfo,
                time = time
            )
        }

        RemoteMatchEventType.SUBSTITUTIONS -> {
            val substitutionSummary = input.substitution
            // Unlike the goal and card fields, only a null Ar summary falls back; an empty one is
            // kept as it is.
            val substitutionArSummary = input.arSubstitution ?: input.substitution
            val time = input.time
            val home = input.home

            MatchEvent.SubstitutionMatchEvent(
                substitutionSummary = substitutionSummary,
                substitutionArSummary = substitutionArSummary,
                time = time,
                isHomeTeam = home
            )
        }
    }
}
