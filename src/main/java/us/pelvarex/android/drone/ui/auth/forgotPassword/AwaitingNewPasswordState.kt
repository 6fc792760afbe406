/*
 * Data-less forgot-password state for the step that sets the new password.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword

class AwaitingNewPasswordState : ForgotPasswordState()
