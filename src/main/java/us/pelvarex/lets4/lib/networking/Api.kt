/*
 * Declares the Retrofit HTTP interface for the backend and the companion that builds it.
 * getInstance wires Moshi JSON conversion, an OkHttp client with 60-second timeouts and two
 * interceptors, and an RxJava2 call adapter, and each interface method maps to one request.
 * Methods returning Single run when subscribed, on the IO scheduler. Methods returning Call must
 * be executed or enqueued by the caller. getErrorMessage turns a failure from either kind into
 * display text, preferring the message field of a LETSApiResponse error body.
 */
package us.pelvarex.lets4.lib.networking

import android.content.Context

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import timber.log.Timber

import us.pelvarex.lets4.lib.Utils
import us.pelvarex.lets4.lib.core.Constants
import us.pelvarex.lets4.lib.models.AWSToken
import us.pelvarex.lets4.lib.models.AllTokens
import us.pelvarex.lets4.lib.models.AppVersion
import us.pelvarex.lets4.lib.models.CompleteEvidence
import us.pelvarex.lets4.lib.models.CoverProduct
import us.pelvarex.lets4.lib.models.DeviceRegisterRequest
import us.pelvarex.lets4.lib.models.Evidence
import us.pelvarex.lets4.lib.models.EvidenceLets
import us.pelvarex.lets4.lib.models.EvidenceResponse
import us.pelvarex.lets4.lib.models.FirstResponderProduct
import us.pelvarex.lets4.lib.models.LETSApiResponse
import us.pelvarex.lets4.lib.models.LocateSessionResponse
import us.pelvarex.lets4.lib.models.LoginRequest
import us.pelvarex.lets4.lib.models.NotificationCreatedResponse
import us.pelvarex.lets4.lib.models.OrderNumberRequest
import us.pelvarex.lets4.lib.models.PendingAppInstall
import us.pelvarex.lets4.lib.models.PhoneNumberResponse
import us.pelvarex.lets4.lib.models.PinCoverProductRequest
import us.pelvarex.lets4.lib.models.PresignedUrlResponse
import us.pelvarex.lets4.lib.models.Product
import us.pelvarex.lets4.lib.models.ProductDescription
import us.pelvarex.lets4.lib.models.ProductDeviceLocations
import us.pelvarex.lets4.lib.models.ProductDeviceRequest
import us.pelvarex.lets4.lib.models.RefreshTokensRequest
import us.pelvarex.lets4.lib.models.RemoteNotificationRequest
import us.pelvarex.lets4.lib.models.RemoteNotificationResponse
import us.pelvarex.lets4.lib.models.SignupRequest
import us.pelvarex.lets4.lib.models.SignupResponse
import us.pelvarex.lets4.lib.models.StorageToken
import us.pelvarex.lets4.lib.models.TokenResponse
import us.pelvarex.lets4.lib.models.UpdateEvidence
import us.pelvarex.lets4.lib.models.UpdateLocationRequest
import us.pelvarex.lets4.lib.models.UpdateLocationSession
import us.pelvarex.lets4.lib.models.UpdateProductSettingRequest
import us.pelvarex.lets4.lib.models.UpdateUserRequest
import us.pelvarex.lets4.lib.models.UserResponse
import us.pelvarex.lets4.lib.models.VideoServer
import us.pelvarex.lets4.lib.models.VideoServer2

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path segment the base URL carries.
 */
interface Api {
    @GET("/downloadLink/{bundleId}")
    fun getAppDownloadLink(@Path("bundleId") bundleId: String): Single<PresignedUrlResponse>

    @GET("/appVersion/{id}")
    fun getAppVersion(@Path("id") appId: String): Single<AppVersion>

    /**
     * Login answers with a list of TokenResponse rather than a single token object.
     */
    @POST("/tokens/login")
    fun login(@Body user: LoginRequest): Single<List<TokenResponse>>

    @GET("/users/{id}")
    fun getUser(@Path("id") userId: Int): Single<UserResponse>

    /**
     * Sends the product type as the type query parameter, the same parameter name that
     * getPendingAppInstall uses.
     */
    @GET("/users/products")
    fun getProductsForUser(@Query("type") productType: Int): Single<List<Product>>

    @GET("/products/{productId}/status")
    fun getProductStatus(@Path("productId") productId: Int): Single<CoverProduct>

    /**
     * This and sendNotificationRequest post to the same path, and only the type of the serialized
     * body differs.
     */
    @POST("/notifications")
    fun sendNotificationResponse(@Body notificationResponse: RemoteNotificationResponse): Single<NotificationCreatedResponse>

    @POST("/notifications")
    fun sendNotificationRequest(@Body notificationCreate: RemoteNotificationRequest): Single<NotificationCreatedResponse>

    /**
     * Sends the same request as getVideoServerSingle, but the Call form lets the caller run it
     * synchronously with execute or asynchronously with enqueue.
     */
    @GET("/products/{productId}/stream")
    fun getVideoServer(@Path("productId") productId: Int, @Query("region") region: String): Call<VideoServer>

    @GET("/products/{productId}/stream")
    fun getVideoServerSingle(@Path("productId") productId: Int, @Query("region") region: String): Single<VideoServer>

    @GET("/products/{productId}/droneStream")
    fun getVideoServerDrone(@Path("productId") productId: Int, @Query("region") region: String): Single<VideoServer>

    @GET("/products/{productId}/videoServer")
    fun getVideoServer2(@Path("productId") productId: Int, @Query("region") region: String): Single<VideoServer2>

    /**
     * Call and Single variants of the evidence preview request; both put the evidence id in the
     * evidence_id query parameter.
     */
    @GET("/products/{productId}/evidencePreview")
    fun getPresignedUrl(@Path("productId") productId: Int, @Query("evidence_id") evidenceId: Int): Call<PresignedUrlResponse>

    @GET("/products/{productId}/evidencePreview")
    fun getPresignedUrlAsync(@Path("productId") productId: Int, @Query("evidence_id") evidenceId: Int): Single<PresignedUrlResponse>

    @GET("/products/{productId}/storageCredentials")
    fun getStorageCredentials(@Path("productId") productId: Int): Call<StorageToken>

    @GET("/products/{productId}/regeneratePin")
    fun regenerateViewerPin(@Path("productId") productId: Int): Single<LETSApiResponse>

    @POST("/products/{productId}/orderNumber")
    fun orderNumber(@Path("productId") productId: Int, @Body productDevice: OrderNumberRequest): Single<LETSApiResponse>

    /**
     * Retrofit writes smsEnabled as true or false in the query string and URL-encodes country and
     * pattern as query values.
     */
    @GET("/products/{productId}/searchNumber")
    fun searchNumber(
        @Path("productId") productId: Int,
        @Query("country") country: String,
        @Query("pattern") pattern: String,
        @Query("smsEnabled") smsEnabled: Boolean
    ): Single<List<PhoneNumberResponse>>

    @POST("/products/{productId}/device")
    fun registerDeviceForProduct(
        @Path("productId") productId: Int,
        @Body productDevice: ProductDeviceRequest
    ): Single<LETSApiResponse>

    @POST("/pendingInstalls/{productId}/delete")
    fun deletePendingAppInstall(@Path("productId") productId: Int): Single<LETSApiResponse>

    @GET("/products/{productId}/settings")
    fun getProductSettings(@Path("productId") productId: Int): Single<ProductDescription>

    @POST("/products/{productId}/settings")
    fun updateSetting(@Path("productId") productId: Int, @Body newSetting: UpdateProductSettingRequest): Single<LETSApiResponse>

    /**
     * Because this returns Call, it does not use the IO scheduler set in getInstance: it runs on
     * the calling thread with execute or on OkHttp's dispatcher with enqueue, as do the other Call
     * endpoints.
     */
    @POST("/devices/location")
    fun updateDeviceLocation(@Body updateDeviceLocation: UpdateLocationRequest): Call<LETSApiResponse>

    @GET("/products/{productId}/location")
    fun getProductLocations(@Path("productId") productId: Int): Single<ProductDeviceLocations>

    @GET("/products/{productId}/awsCredentials")
    fun getAWSCredentials(@Path("productId") productId: Int): Call<AWSToken>

    @GET("/products/{productId}/hostage")
    fun getFirstResponderProducts(@Path("productId") productId: Int): Single<List<FirstResponderProduct>>

    /**
     * Unlike login, which returns a list of TokenResponse, refresh returns a single AllTokens
     * object.
     */
    @POST("/tokens/refresh")
    fun refresh(@Body tokens: RefreshTokensRequest): Call<AllTokens>

    @GET("/products/cover")
    fun getCoverTeamProducts(): Single<List<CoverProduct>>

    @POST("/products/{productId}/evidence")
    fun createEvidence(@Path("productId") productId: Int, @Body createEvidence: Evidence): Call<EvidenceResponse>

    @POST("/products/{productId}/locateSession/{sessionId}")
    fun updateLocationSession(
        @Path("productId") productId: Int,
        @Path("sessionId") sessionId: Int,
        @Body evidence: UpdateLocationSession
    ): Call<LETSApiResponse>

    @POST("/products/{productId}/locateSession")
    fun createLocationSession(@Path("productId") productId: Int): Call<LocateSessionResponse>

    @POST("/products/{productId}/updateEvidence")
    fun updateEvidence(@Path("productId") productId: Int, @Body updateEvidence: UpdateEvidence): Call<LETSApiResponse>

    @POST("/products/{productId}/completeUpload")
    fun completeEvidenceUpload(@Path("productId") productId: Int, @Body completeEvidence: CompleteEvidence): Call<LETSApiResponse>

    @POST("/individual/create")
    fun signup(@Body signupUser: SignupRequest): Single<SignupResponse>

    @GET("/evidence/product/{productId}")
    fun getEvidence(@Path("productId") productId: Int): Single<List<EvidenceLets>>

    @GET("/pendingInstalls")
    fun getPendingAppInstall(@Query("type") productType: Int): Single<PendingAppInstall>

    @GET("/individual/entitlements")
    fun syncSubscriptions(@Query("platform") platform: String?): Single<LETSApiResponse>

    /**
     * Pin login answers with one CoverProduct, whereas getCoverTeamProducts returns a list.
     */
    @POST("/pins/login")
    fun getPinCoverTeamProducts(@Body pin: PinCoverProductRequest): Single<CoverProduct>

    @POST("/users/{id}/update")
    fun updateUser(@Path("id") userId: Int, @Body updateUser: UpdateUserRequest): Single<LETSApiResponse>

    @POST("/devices")
    fun registerDevice(@Body deviceRegister: DeviceRegisterRequest): Single<LETSApiResponse>

    companion object Service {
        // getInstance returns this when it is non-null; otherwise it enters the synchronized
        // block, which builds and returns a new Api.
        private var instance: Api? = null

        // @JvmOverloads lets Java call getInstance(), getInstance(context) or getInstance(context,
        // token), and the token is handed to the AuthorizationInterceptor of the client built
        // here.
        @JvmOverloads
        fun getInstance(context: Context? = null, token: String? = null): Api =
            instance ?: synchronized(Api) {
                // KotlinJsonAdapterFactory lets Moshi read Kotlin classes with no @JsonClass
                // annotation, such as VideoServer2, through their constructor parameters.
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                // callTimeout bounds the whole call: connect, read and write may each take up to
                // 60 seconds, but a request is abandoned once 60 seconds pass in total.
                // Interceptors run in the order added, so LoggingInterceptor sees the request as
                // AuthorizationInterceptor passed it on.
                val client = OkHttpClient.Builder()
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .callTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(AuthorizationInterceptor(token))
                    .addInterceptor(LoggingInterceptor())
                    .build()
                // The call adapter subscribes every Single endpoint on Schedulers.io(), so
                // subscribing from the main thread does not run the request there; callers still
                // choose the thread that receives results with observeOn.
                Retrofit.Builder()
                    .client(client)
                    .baseUrl(Constants.apiurl())
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(Api::class.java)
            }

        // Builds the message in layers: first the throwable's own message or a fallback, then
        // fixed text for HTTP 400, 403 or any 5xx code, then the server's message field if the
        // error body parses. For example, a 503 whose body has no message gives Server Error,
        // while a 404 keeps the HttpException's own text.
        fun getErrorMessage(error: Throwable): String {
            var message = error.message ?: "An unknown error occurred"

            // Each status code matches at most one of these three checks, and codes such as 401 or
            // 404 keep the earlier message.
            if (error is HttpException && error.code() == 403) {
                message = "Authorization Error"
            }
            if (error is HttpException && error.code() == 400) {
                message = "Bad Request Error"
            }
            if (error is HttpException && error.code() >= 500) {
                message = "Server Error"
            }

            if (error is HttpException) {
                // Prefer the message the server put in the error body
                try {
                    // A missing response or error body throws from !!, and the catch below only
                    // logs it, so the mapped text stays in place.
                    val errorBody = error.response()!!.errorBody()!!
                    // Any exception from reading the body or parsing it is caught below, so the
                    // mapped text survives a body that is not a LETSApiResponse.
                    val errorResponse = Utils.fromJson(errorBody.string(), LETSApiResponse::class.java)
                    // A null message field leaves the mapped text unchanged, while any non-null
                    // one, even an empty one, replaces it.
                    errorResponse.message?.let { errorMessage -> message = errorMessage }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            return message
        }
    }
}
