/*
 * Translates between the network and domain language enums in both directions, AR to AR and EN to
 * EN.
 */
package com.jalbevio.app.data.sources.news.mappers

import com.jalbevio.app.data.models.domain.Lang
import com.jalbevio.app.data.models.network.LangRemote
import com.jalbevio.app.utils.Mapper

class LangMapper : Mapper<LangRemote, Lang> {
    /**
     * The when has no else branch, so adding a LangRemote constant stops compilation until a
     * branch is added here.
     */
    override fun map(input: LangRemote) = when (input) {
        LangRemote.AR -> Lang.AR
        LangRemote.EN -> Lang.EN
    }

    override fun mapReversed(input: Lang) = when (input) {
        Lang.AR -> LangRemote.AR
        Lang.EN -> LangRemote.EN
    }
}
