/*
 * Pairs an id with a password; both properties are mutable vars.
 */
package com.velvavik.data.model

data class Account(
	var id: String,
	var password: String,
)
