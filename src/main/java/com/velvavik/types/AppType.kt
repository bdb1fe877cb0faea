/*
 * Client app variants where three ISDONGSEO entries are grouped under IS_DONGSEO: isSubTypeOf maps
 * each of them to that parent, and getSubAppClients expands the parent back into those three
 * members.
 */
package com.velvavik.types

enum class AppType {
    BYB,
    ISDONGSEO_EILEEN_GARDEN,
    ISDONGSEO_W,
    ISDONGSEO_BIZ_TOWER,
    POSCO,
    HANYANG,
    THE_H,
    HYUNDAI_GALLERY,
    IS_DONGSEO,
    UBORA,
    ;

    fun isSubTypeOf(): AppType = when (this) {
        ISDONGSEO_EILEEN_GARDEN,
        ISDONGSEO_W,
        ISDONGSEO_BIZ_TOWER -> IS_DONGSEO

        else -> this
    }

    /**
     * Any other value, including a sub-type, gives a set holding only itself.
     */
    fun getSubAppClients(): Set<AppType> = when (this) {
        IS_DONGSEO -> setOf(
            ISDONGSEO_EILEEN_GARDEN,
            ISDONGSEO_W,
            ISDONGSEO_BIZ_TOWER,
        )

        else -> setOf(this)
    }
}
