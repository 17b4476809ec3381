/*
 * Sealed IOException base for network failures, so handlers can match its subtypes exhaustively.
 */
package com.fensalix.waterapp.core.network.exception

import java.io.IOException

abstract sealed class NetworkIssueException : IOException()
