package com.velvavik.bybeyond.member.signup

// Accepts gender text input and does nothing with it
object IgnoredGenderInputHandler : (String) -> Unit {
    /**
     * Gives callers that need a handler one that changes no state.
     */
    override fun invoke(input: String) {}
}
