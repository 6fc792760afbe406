/*
 * Empty sealed base for the forgot-password step states kept by ForgotPasswordViewModel.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword

sealed class ForgotPasswordState {
}
