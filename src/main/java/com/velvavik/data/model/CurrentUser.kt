/*
 * Represents the current user as either the guest singleton or a member carrying a BybMember.
 */
package com.velvavik.data.model

sealed class CurrentUser {
  internal object GUEST : CurrentUser()

  data class Member(
    val bybMember: BybMember,
  ) : CurrentUser()
  override fun toString(): String {
    return when (this) {
      GUEST -> "GUEST"
      is Member -> "USER with Attributes + $bybMember"

    }
  }
}
