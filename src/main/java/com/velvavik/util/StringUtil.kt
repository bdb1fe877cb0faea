/*
 * Reads claims from the payload, which is the second dot-separated segment of a token: the
 * username claim or whether "exp" has passed. It also pretty-prints JSON text with an indent of 3,
 * falling back to the input. The functions share no state.
 */
package com.velvavik.util

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object StringUtil {

    fun getIdFromIdToken(idToken: String):String{
        // Index 1 is the payload segment; a token without a dot throws IndexOutOfBoundsException.
        val param = idToken.split( "." )[1]
        val newParam = String( Base64.decode( param, Base64.URL_SAFE ) )
        return JSONObject( newParam ).getString( "cognito:username" )
    }

    fun checkTokenExpired(token: String): Boolean{
        val param = Base64.decode(token.split( "." )[1], Base64.URL_SAFE)
        val json = JSONObject( String(param, StandardCharsets.UTF_8) )
        // "exp" is in seconds and Date takes milliseconds, so an exp of 1000 becomes 1000000.
        val tokenExp = json.getLong( "exp" ) * 1000
        val expDate = Date(tokenExp)
        //check if token is expired
        return expDate.before( Date() )
    }

    fun getJsonString(msg: String): String {
        var result = msg
        return try {
            // Only text starting with { or [ is parsed; malformed JSON is caught and the original
            // message is returned unchanged.
            result = when {
                msg.startsWith( "{" ) -> JSONObject( msg ).toString( 3 )
                msg.startsWith( "[" ) -> JSONArray( msg ).toString( 3 )
                else -> msg
            }
            result
        } catch (je: JSONException) {
            msg
        } catch (e: OutOfMemoryError) {
            throw e
        }
    }


}
