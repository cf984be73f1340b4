package com.jalbevio.app.utils

interface Mapper<I, O> {
    fun map(input: I): O
    /**
     * Converts O back to I, the reverse direction of map.
     */
    fun mapReversed(input: O): I
}
