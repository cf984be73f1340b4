/*
 * Lists three outcomes, WIN, LOSE and DRAW, with no other data.
 */
package com.jalbevio.app.data.models.domain

enum class WinningState {
    WIN,
    LOSE,
    DRAW
}
