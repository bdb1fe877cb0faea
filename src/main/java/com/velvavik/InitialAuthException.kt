package com.velvavik

/**
 * Plain enum values, not throwables, despite the Exception suffix.
 */
enum class InitialAuthException {

    /**
     * User specified by the username doesn't exist in the user pool of this application
     */
    UserNotFoundException,

    /**
     * Password or user is incorrect
     */
    NotAuthorizedException,

}
