/*
 * Makes ActivityInjectModule's bindings available by including it as a Dagger module.
 */
package com.velvavik.data;

import dagger.Module;

@Module(
    includes = ActivityInjectModule.class
)
public final class HiltWrapper_ActivityInjectModule {
}
