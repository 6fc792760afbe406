/*
 * Forgot-password state carrying the email that the code screen displays.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword

class AwaitingCodeState(val email: String) : ForgotPasswordState()
