/*
 * Makes ApplicationInjectModule's bindings available by including it as a Dagger module.
 */
package com.velvavik.data;

import dagger.Module;

@Module(
    includes = ApplicationInjectModule.class
)
public final class HiltWrapper_ApplicationInjectModule {
}
