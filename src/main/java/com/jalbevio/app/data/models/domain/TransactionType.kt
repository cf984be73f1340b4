/*
 * Enumerates two transaction kinds, ADD and REPLACE, with no other data.
 */
package com.jalbevio.app.data.models.domain

enum class TransactionType {
    ADD,
    REPLACE
}
