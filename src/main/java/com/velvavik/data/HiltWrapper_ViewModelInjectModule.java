/*
 * Makes ViewModelInjectModule's bindings available by including it as a Dagger module.
 */
package com.velvavik.data;

import dagger.Module;

@Module(
    includes = ViewModelInjectModule.class
)
public final class HiltWrapper_ViewModelInjectModule {
}
