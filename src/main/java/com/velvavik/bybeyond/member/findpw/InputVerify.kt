/*
 * One action button verifies the id first, then the contact once the id is verified.
 */
package com.velvavik.bybeyond.member.findpw

suspend fun onInputVerifyClick(findPwViewModel: FindPwViewModel) {
    if (!findPwViewModel.verifyState.idVerified.value) {
        findPwViewModel.onClickIdVerifyButton()
    } else {
        findPwViewModel.onClickContactVerifyButton()
    }
}
