/*
 * An IOException subtype for rejected sign-in whose message defaults to null.
 */
package com.velvavik

import java.io.IOException

class SignInFailedWrongCredentials(message: String? = null) : IOException(message)
