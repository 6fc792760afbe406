/*
 * Answers whether a user is logged in; as written it always returns false.
 */
package us.pelvarex.android.drone.usecase

import javax.inject.Inject

class IsLoggedInUseCase @Inject constructor() {
    fun execute(): Boolean {
        return false
    }
}
