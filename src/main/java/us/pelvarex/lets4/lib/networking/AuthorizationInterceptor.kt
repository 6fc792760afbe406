/*
 * Adds a bearer token to outgoing OkHttp requests, except for four login, refresh and sign-up
 * paths. The token is the one passed to the constructor if there is one. Otherwise it comes from
 * LoginStore, and is refreshed through Api.Service when it is within ten seconds of expiry, with
 * the new tokens stored back. If the refresh fails, the code may signal that the session expired,
 * return an empty token, or clear the store and show a dialog.
 */
package us.pelvarex.lets4.lib.networking

import android.app.AlertDialog

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

import timber.log.Timber

import us.pelvarex.lets4.lib.core.LetsApplication
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.models.RefreshTokensRequest

class AuthorizationInterceptor(val currentToken: String?) : Interceptor {
	/**
	 * Paths must match the encoded path exactly; the query string is not part of it.
	 */
	val unauthorizedEndpoints = listOf(
		"/tokens/login",
		"/tokens/refresh",
		"/individual/create",
		"/pins/login"
	)
	override fun intercept(chain: Interceptor.Chain): Response
	{
		val request = chain.request()
		val path = request.url().encodedPath()
		if(path in unauthorizedEndpoints)
		{
			return chain.proceed(request)
		}

		// This may block the calling thread on a network refresh.
		val token = credentials(currentToken)

		val newRequest =
			request.newBuilder()
				.header("Authorization", "Bearer $token")
				.method(request.method(), request.body())
				.build()
		return chain.proceed(newRequest)
	}

	fun credentials(inlineToken: String?) : String {
		Timber.d("Credentials()")
		if (inlineToken != null) {
			Timber.d("Returning inline token")
			return inlineToken
		}
		val now = OffsetDateTime.now(ZoneOffset.UTC)
		val letsToken = LoginStore.getLETSToken()
		// A missing token or expiration counts as epoch second 0, so a refresh is attempted; with
		// expiration 1000, refreshing starts at second 990.
		val expiryDateTime = Instant.ofEpochSecond(letsToken?.expiration?.toLong()?:0).atOffset(ZoneOffset.UTC)
		Timber.d("Seconds left in TOKEN=${expiryDateTime.minusSeconds(10)}")
		// Refresh a little before the actual expiry
		if (now.isAfter(expiryDateTime.minusSeconds(10))) {
			Timber.d("Token is expired, refresh")
			try {
				Timber.i("Token info: refreshSize=${LoginStore.getRefreshToken().length} deviceId=${LoginStore.getDeviceId()} productId=${LoginStore.getProductId()}")
				// execute() runs the refresh synchronously inside the interceptor chain.
				var refreshResponse = Api.Service.getInstance().refresh(RefreshTokensRequest(
					LoginStore.getRefreshToken(),
					LoginStore.getDeviceId(),
					LoginStore.getProductId()
				))
					.execute()
				if(refreshResponse.code() == 403)
				{
					Timber.e("Token refresh failed, call session expired")
					LetsApplication.sessionExpired()
					return ""
				}
				val newTokens = refreshResponse.body()
				// A response other than 403 that has no body falls through to the empty return at
				// the end.
				if(newTokens != null) {
					Timber.d("OldTokeNExpiration=${LoginStore.getLETSToken().expiration}")
					Timber.d("NewTokeNExpiration=${newTokens.lets.expiration}")
					LoginStore.putAllTokens(newTokens)
					Timber.d("Token refreshed")
					return newTokens.lets.token
				}
			}
			catch (e : IOException)
			{
				// A network failure keeps the session; the next request refreshes again.
				return ""
			}
			catch (e : Exception)
			{
				Timber.e("Token refresh failed, check logged in")
				// If the user is already logged out, the store is not cleared and no dialog is
				// shown.
				if(LoginStore.getIsLoggedIn() == false)
				{
					Timber.w("Already logged out")
					return ""
				}
				Timber.e("Clear store in response to failed refresh")
				LoginStore.clear()
				// The dialog must be built on the UI thread, so the activity is looked up again
				// inside the block.
				LetsApplication.getActivity()?.runOnUiThread {
					LetsApplication.getActivity()?.apply {
						Timber.e("Show expired message on app")
						val builder = AlertDialog.Builder(this)
						builder.setTitle("Session Expired")
							.setMessage("Your session has expired, you will need to log in again")
							.setPositiveButton("Ok"
							)
							{ dialog, i ->
								dialog.dismiss()
								LetsApplication.getActivity()?.finish()
							}.setCancelable(false)
						if (LetsApplication.getActivity()?.isFinishing == false) {
							builder.create().show()
						}
					}
				}
			}
		}
		else
		{
			Timber.v("Token valid, return from store")
			return LoginStore.getLETSToken().token
		}
		// This is reached when the refresh returned no body, or after the store was cleared.
		return ""
	}


}
