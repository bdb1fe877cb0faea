/*
 * Defines a single FocusRequestTarget constant, ID_INPUT, for the find-password package.
 */
package com.velvavik.bybeyond.member.findpw

import com.velvavik.bybeyond.base.FocusRequestTarget

enum class FindPasswordFocusTarget : FocusRequestTarget {
    ID_INPUT
}
