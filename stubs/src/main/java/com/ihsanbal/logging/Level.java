// Stand-in for the com.ihsanbal.logging library, which no registry here serves: the members the
// app calls, logging through okhttp's Interceptor.
package com.ihsanbal.logging;

/**
 * Only NONE and BASIC exist here; the library's enum also has HEADERS and BODY.
 */
public enum Level {
    NONE,
    BASIC
}
