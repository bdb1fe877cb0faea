/*
 * Declares a singleton-scoped access point. Callers obtain it, for example with
 * EntryPointAccessors.fromApplication, and read webRepository from the application-wide component.
 */
package com.velvavik.bybeyond.main.interfaces

import com.velvavik.data.repository.WebRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Hilt 주입 대상이 아닌 클래스에서 WebRepository를 얻기 위한 EntryPoint */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WebInterfaceEntryPoint {
    val webRepository: WebRepository
}
