/*
 * Gathers account sign-in, recovery, sign-up and terms operations into one repository. Session
 * work, meaning sign-in status, tokens, sign-in, sign-out and refresh, goes to AuthManager. Every
 * other call goes to NonAuthApiService, and any HttpException from those calls is rethrown as
 * BybErrorException, so callers catch one error type. Several flows must be called in order:
 * request a code, confirm it, then act on what the confirmation returns. The class keeps no state
 * beyond its two injected collaborators.
 */
package com.velvavik.data.repository

import com.velvavik.data.AuthManager
import com.velvavik.data.api.NonAuthApiService
import com.velvavik.data.model.AuthenticationInfo
import com.velvavik.data.model.UserAttributes
import com.velvavik.data.model.enums.AuthTokenType
import com.velvavik.data.request.CheckContactDuplicationRequest
import com.velvavik.data.request.ConfirmContactAuthenticationCodeRequest
import com.velvavik.data.request.CreateLegalRepresentativeAuthenticationDataRequest
import com.velvavik.data.request.LinkAccountRequest
import com.velvavik.data.request.RequestContactAuthenticationCodeRequest
import com.velvavik.data.request.RequestSignUpRequest
import com.velvavik.data.response.BybErrorException
import com.velvavik.data.response.CheckContactDuplicationResponse
import com.velvavik.data.response.ConfirmContactAuthenticationCodeResponse
import com.velvavik.data.response.ContactDuplicateAccountInfoResponse
import com.velvavik.data.response.CreateLegalRepresentativeAuthenticationDataResponse
import com.velvavik.data.response.SocialSignInTokenResponse
import com.velvavik.data.response.TermsDetailResponse
import com.velvavik.data.response.TermsListResponseItem
import com.velvavik.model.ResultWrapper
import com.velvavik.util.DevLog
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * Scoped as a singleton, so each consumer in the injection graph shares this one instance and its
 * AuthManager.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val nonAuthApiService: NonAuthApiService,
    private val authManager: AuthManager,
) {
    fun checkIfSignedIn() = authManager.checkIfSignedIn()

    /**
     * Reads the stored refresh token from AuthManager by asking for AuthTokenType.REFRESH_TOKEN.
     */
    suspend fun getRefreshToken() = authManager.getAuthToken(AuthTokenType.REFRESH_TOKEN)

    /**
     * Reports failure through ResultWrapper rather than by throwing, unlike the API-backed methods
     * below, so callers must branch on the wrapper.
     */
    suspend fun signIn(username: String, password: String): ResultWrapper<Unit> =
        authManager.signIn(
            username,
            password
        )

    /**
     * Restores a session from a refresh token, such as the one returned by getRefreshToken,
     * without a username or password.
     */
    suspend fun signIn(refreshToken: String): ResultWrapper<Unit> =
        authManager.signIn(refreshToken)

    /**
     * runCatching turns any exception from signOut into Result.failure, so the caller must inspect
     * the Result to learn that sign-out failed.
     */
    fun signOut() = runCatching { authManager.signOut() }

    suspend fun requestCodeToFindUsername(contact: String) {
        try {
            // First step of username recovery. The response is discarded, so success means only
            // that no HttpException was thrown.
            nonAuthApiService.requestCodeForUsername(
                NonAuthApiService.RequestCodeForUsernameRequestBody(contact = contact)
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun confirmCodeToFindUsername(
        contact: String,
        code: String,
    ): String =
        try {
            // Second step of username recovery, using the same contact passed to
            // requestCodeToFindUsername. Only the username field of the response is returned.
            nonAuthApiService.findUsername(
                contact = contact,
                code = code
            ).username
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }

    suspend fun checkUsernameDuplication(username: String): Boolean =
        try {
            // Returns the response's available flag exactly as received, with no inversion, so the
            // name of this method does not decide what true means.
            nonAuthApiService.checkUsernameDuplication(
                NonAuthApiService.CheckUsernameDuplicationRequestBody(username)
            ).available
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }

    suspend fun requestCodeToChangePassword(
        username: String,
        contact: String,
    ) {
        try {
            // First step of password reset. Both username and contact are sent, and the code it
            // triggers is checked by confirmCodeToChangePassword.
            nonAuthApiService.requestCodeToChangePassword(
                NonAuthApiService.RequestCodeToChangePasswordRequestBody(
                    username = username,
                    contact = contact,
                )
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun confirmCodeToChangePassword(
        contact: String,
        code: String,
    ): String = try {
        // The returned verificationTransactionId is what ties this confirmation to the later
        // changePassword call.
        nonAuthApiService.verifyCodeToChangePassword(
            NonAuthApiService.VerifyCodeToChangePasswordRequestBody(
                contact = contact,
                code = code
            )
        ).verificationTransactionId
    } catch (e: HttpException) {
        throw BybErrorException(e)
    }

    suspend fun changePassword(
        verificationTransactionId: String,
        contact: String,
        password: String,
    ) {
        try {
            // Needs the verificationTransactionId from confirmCodeToChangePassword and the same
            // contact that was confirmed there.
            nonAuthApiService.changePassword(
                NonAuthApiService.ChangePasswordRequestBody(
                    verificationTransactionId = verificationTransactionId,
                    contact = contact,
                    password = password
                )
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun getTermsList(clientId: String, action: String): List<TermsListResponseItem> {
        try {
            // The return sits inside the try, so an HttpException thrown by the call is converted.
            // The list is passed on unchanged.
            return nonAuthApiService.getTermsList(clientId, action)
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun getTermsDetail(termsId: String): TermsDetailResponse {
        try {
            return nonAuthApiService.getTermsDetail(termsId)
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun checkContactDuplication(
        phoneNumber: String?,
        email: String?
    ): CheckContactDuplicationResponse {
        try {
            // Either value may be null and is forwarded as is into phone_number and email. This
            // method does not require that at least one is present.
            return nonAuthApiService.checkContactDuplication(
                CheckContactDuplicationRequest(
                    phone_number = phoneNumber,
                    email = email
                )
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun requestContactAuthenticationCode(
        contact: String
    ) {
        try {
            // Pass the same contact string to confirmContactAuthenticationCode so both requests
            // name the same number.
            nonAuthApiService.requestContactAuthenticationCode(
                RequestContactAuthenticationCodeRequest(
                    contact = contact
                )
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun confirmContactAuthenticationCode(
        contact: String,
        code: String
    ): ConfirmContactAuthenticationCodeResponse {
        try {
            // Returns the whole confirmation response rather than one field, so callers read
            // whatever they need from it.
            return nonAuthApiService.confirmContactAuthenticationCode(
                ConfirmContactAuthenticationCodeRequest(
                    contact = contact,
                    code = code
                )
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun requestSignUp(
        username: String,
        password: String,
        clientId: String,
        userAttributes: UserAttributes,
    ) {
        try {
            // Arguments are passed by position, so their order here must match the parameter order
            // of RequestSignUpRequest. Swapping two String values would still compile.
            nonAuthApiService.requestSignUp(
                RequestSignUpRequest(
                    username,
                    password,
                    clientId,
                    userAttributes
                )
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun getContactDuplicateAccountInfo(code: String): ContactDuplicateAccountInfoResponse {
        try {
            // Looks up the account linked to an earlier verification, identified only by code.
            return nonAuthApiService.getContactDuplicateAccountInfo(
                code = code
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun linkAccount(
        code: String,
        appClientId: String,
        id: String,
        password: String,
    ) {
        try {
            // Also positional. code, appClientId, id and password are all Strings, so a swap in
            // order would not be caught by the compiler.
            nonAuthApiService.linkAccount(
                LinkAccountRequest(
                    code,
                    appClientId,
                    id,
                    password
                )
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun createLegalRepresentativeAuthenticationData(
        code: String,
        legalRepresentativeVerification: AuthenticationInfo,
    ): CreateLegalRepresentativeAuthenticationDataResponse {
        try {
            // Named arguments bind code and legalRepresentativeVerification to the request fields
            // no matter their order in the constructor.
            return nonAuthApiService.createLegalRepresentativeAuthenticationData(
                CreateLegalRepresentativeAuthenticationDataRequest(
                    code = code,
                    legalRepresentativeVerification = legalRepresentativeVerification
                )
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun getSocialSignInToken(
        grantType: String,
        clientId: String,
        scope: String,
        code: String,
        redirectUri: String,
    ): SocialSignInTokenResponse {
        try {
            // The five String values are passed to getSocialSignInToken by position, so their
            // order here must match that method's parameters.
            return nonAuthApiService.getSocialSignInToken(
                grantType,
                clientId,
                scope,
                code,
                redirectUri,
            )
        } catch (e: HttpException) {
            throw BybErrorException(e)
        }
    }

    suspend fun refreshSession() {
        try {
            // Any Exception is caught and only logged, and the method returns normally either way.
            // Callers cannot tell whether the refresh succeeded.
            authManager.tokenRefresh()
        } catch (e: Exception) {
            DevLog.e("refreshAuthPref failed", e)
        }
    }
}
