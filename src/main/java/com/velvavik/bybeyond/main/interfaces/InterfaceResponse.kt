package com.velvavik.bybeyond.main.interfaces

data class InterfaceResponse<T>(
    val category: String,
    val value: T
)
