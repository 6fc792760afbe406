/*
 * Logs each request URL and response code, and logs the body of any response with status 400 or
 * above.
 */
package us.pelvarex.lets4.lib.networking

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class LoggingInterceptor : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()

		Timber.v(String.format("Sending request %s", request.url()))
		val response = chain.proceed(request)


		Timber.v("Got response code: ${response.code()}")
		if(response.code() >= 400)
		{
			// peekBody copies the body, so callers can still read the response.
			Timber.w("${response.peekBody(Long.MAX_VALUE).string()}")
		}
		return response
	}
}
