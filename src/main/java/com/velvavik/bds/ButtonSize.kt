/*
 * Three button sizes, with ordinals 0 to 2 in declared order.
 */
package com.velvavik.bds

enum class ButtonSize {
    LARGE, MEDIUM, SMALL
}
