package com.jalbevio.app.data.models.network

import com.jalbevio.app.data.models.domain.Date

/**
 * The date sent as an events query value: the domain Date already holds year, month and day and
 * prints itself as yyyy-MM-dd, the form the API reads.
 */
typealias RemoteDate = Date
