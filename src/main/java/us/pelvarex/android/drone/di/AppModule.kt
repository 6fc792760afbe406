/*
 * Dagger module object with no bindings or provider methods declared.
 */
package us.pelvarex.android.drone.di

import dagger.Module

@Module
object AppModule {
}
