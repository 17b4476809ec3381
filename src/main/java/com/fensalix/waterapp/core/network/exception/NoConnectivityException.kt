/*
 * A NetworkIssueException subtype with no data; callers tell it apart by type alone.
 */
package com.fensalix.waterapp.core.network.exception

class NoConnectivityException : NetworkIssueException()
