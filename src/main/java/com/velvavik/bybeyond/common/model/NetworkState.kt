/*
 * Models connectivity as three singleton states that a when expression can match exhaustively.
 */
package com.velvavik.bybeyond.common.model

sealed class NetworkState {
    object Connected : NetworkState()
    object NotConnected : NetworkState()
    object None : NetworkState()
}
