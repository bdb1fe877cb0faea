/*
 * Fixed set of three PgType values, one of them NONE.
 */
package com.velvavik.data.model

enum class PgType {
    HECTO_FINANCIAL,
    HT_BEYOND,
    NONE
}
