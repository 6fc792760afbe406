/*
 * Runs a login flow as a singleton. Credentials are exchanged for organisation tokens, one token
 * is selected, that organisation's products are fetched, and one product is registered to this
 * device. The product's settings are then persisted. Outcomes other than final success are thrown
 * as typed exceptions inside the Rx chains, and the error callbacks in login and
 * getProductsOnLogin sort them into UI events on three relays. The fields allTokens, selectedToken
 * and allProducts carry state between steps and are cleared by completeLoginForProduct. getContext
 * must be assigned before any step that calls it.
 */
package us.pelvarex.lets4.lib.individual

import android.content.Context

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.revenuecat.purchases.Purchases

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

import us.pelvarex.lets4.lib.R
import us.pelvarex.lets4.lib.Utils
import us.pelvarex.lets4.lib.components.RxDialog
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.models.LoginRequest
import us.pelvarex.lets4.lib.models.Product
import us.pelvarex.lets4.lib.models.ProductDescription
import us.pelvarex.lets4.lib.models.ProductDeviceRequest
import us.pelvarex.lets4.lib.models.TokenResponse
import us.pelvarex.lets4.lib.networking.Api

object IndividualLoginViewModel {

    /**
     * Reading this before it is assigned throws; getProductsOnLogin, promptInUse and selectToken
     * all invoke it.
     */
    lateinit var getContext: () -> Context
    // Convert to functions ?
    var selectedToken: TokenResponse? = null
    var allTokens: List<TokenResponse> = emptyList()
    var allProducts: List<Product> = emptyList()

    /**
     * A product counts as a subscription only when its subtype_id is in subscriptionTypes, which
     * currently holds just this value.
     */
    private const val unlimitedUsers = 11
    val subscriptionTypes = listOf(unlimitedUsers)

    /**
     * A BehaviorRelay replays its latest value, so a late subscriber still sees the current
     * loading state; it starts as false.
     */
    val loading: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    val error: PublishRelay<String> = PublishRelay.create()
    /**
     * Carries outcomes the UI must act on, such as choosing among organisations or products, and
     * LoginCompleted on success.
     */
    val exception: PublishRelay<LoginException> = PublishRelay.create()

    /**
     * Both fields start from the same default instance. selectToken replaces authApi with one
     * built from the chosen token.
     */
    var unauthenticatedApi: Api = Api.getInstance()
    var authApi: Api = Api.getInstance()

    /**
     * getTokens always ends in an error, so the success callback is empty and every outcome is
     * sorted in the error callback. For example, two tokens produce overOneOrg, loading turns off,
     * and the exception is published for the UI to handle.
     */
    fun login(email: String, password: String) {
        loading.accept(true)

        getTokens(email, password).subscribe(
                {},
                { e ->
                    when (e) {
                        is overOneOrg -> {
                            loading.accept(false)
                            exception.accept(e)
                        }
                        is oneOrg -> {
                            // With exactly one token, its organisation is selected and product
                            // loading follows. loading is left on here because getProductsOnLogin
                            // sets it again.
                            selectOrg(allTokens[0].org_id)
                            getProductsOnLogin()
                        }
                        is noOrgs -> {
                            loading.accept(false)
                            error.accept(e.message!!)
                        }
                        is dialogCancelled -> {
                            loading.accept(false)
                        }
                        else -> {
                            loading.accept(false)
                            error.accept(Api.getErrorMessage(e))
                        }
                    }
                }
        )
    }

    /**
     * Needs selectedToken to be set, since identifyGetProducts dereferences it. The chain runs in
     * order: identify the user, fetch products, pick one, register it, then store its settings.
     */
    fun getProductsOnLogin() {
        loading.accept(true)

        // If the resource is not numeric, toInt throws here, outside the Rx chain, so the caller
        // receives the exception rather than the error relay.
        val productId = getContext().getString(R.string.product_type_id).toInt()

        identifyGetProducts(productId).flatMap { products ->
            Timber.e("call getDeviceProductOrFirstAvailable")
            getDeviceProductOrFirstAvailable(products)
        }.flatMap { product ->

            Timber.e("register the product: ${product.id}")

            registerProduct(product)
        }.subscribe(
                { settings ->
                    Timber.e("COMPLETE LOGIN")
                    completeLoginForProduct(settings)
                    loading.accept(false)
                },
                { e ->
                    when (e) {
                        is noProducts -> {
                            Timber.e("noProducts")
                            loading.accept(false)
                            // An org_type of 0 gets a plain message. Any other type gets the
                            // noProducts exception so the UI can react to it.
                            if (selectedToken!!.org_type != 0) {
                                exception.accept(e)
                            } else {
                                error.accept(e.message!!)
                            }
                        }
                        is overOneProduct -> {
                            Timber.w("overOneProduct")
                            loading.accept(false)
                            exception.accept(e)
                        }
                        is oneProduct -> {
                            Timber.w("oneProduct")
                            // oneProduct carries the only product when the list is not all
                            // subscriptions. That product is registered directly, with promptInUse
                            // left at its default of false.
                            registerProduct(e.product).subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            { settings ->
                                                loading.accept(false)
                                                completeLoginForProduct(settings)
                                            },
                                            { e ->
                                                loading.accept(false)
                                                error.accept(Api.getErrorMessage(e))
                                            }
                                    )
                        }
                        is dialogCancelled -> {
                            loading.accept(false)
                        }
                        is noAvailableProducts -> {
                            loading.accept(false)
                            exception.accept(e)
                        }
                        else -> {
                            loading.accept(false)
                            error.accept(Api.getErrorMessage(e))
                        }
                    }
                }
        )
    }

    /**
     * Both instances are replaced with defaults, which drops the token-bound authApi built in
     * selectToken. selectToken must run again before authenticated calls.
     */
    fun reloadApiServers() {

        unauthenticatedApi = Api.getInstance()

        authApi = Api.getInstance()

    }

    fun registerSingleProduct(product: Product) {

        loading.accept(true)



        // The confirmation dialog is shown for any product that is not a subscription type,
        // whether or not another device holds it.
        registerProduct(product, !isSubscription(listOf(product))).subscribe(
                { settings ->
                    completeLoginForProduct(settings)
                    loading.accept(false)
                },
                { e ->
                    loading.accept(false)
                    error.accept(Api.getErrorMessage(e))
                }
        )
    }
    /**
     * Steps run in order: the optional dialog, then device registration, then the settings fetch.
     * A failure at any step skips the later requests. The emitted settings are what
     * completeLoginForProduct stores.
     */
    fun registerProduct(product: Product, promptInUse: Boolean = false): Single<ProductDescription> {

        Timber.e("registerProduct: prompt? $promptInUse")

        // The device id is read once, when the Single is built.
        val deviceId = LoginStore.getDeviceId()

                return promptInUse(promptInUse).observeOn(AndroidSchedulers.mainThread()).flatMap {

                    // This is invoked on the main thread
                    Timber.e("Ok prompt now register API")

                    authApi.registerDeviceForProduct(product.id, ProductDeviceRequest(Utils.deviceName(), deviceId, LoginStore.getPushToken(), "Android"))

                }.flatMap {

                    Timber.e("GET SETTINGS")

                    authApi.getProductSettings(product.id)
                }

    }

    /**
     * Credentials are saved and allTokens is set only after the login request succeeds. The result
     * is then always thrown by count: 0 tokens gives noOrgs, 1 gives oneOrg, and 2 or more gives
     * overOneOrg, so the returned Single never emits a list.
     */
    fun getTokens(email: String = "", password: String = ""): Single<List<TokenResponse>> {
        val tokenApi = unauthenticatedApi

        return tokenApi.login(LoginRequest(email, password)).flatMap { tokens ->
            LoginStore.putAccount(email, password)

            allTokens = tokens

            when {
                tokens.isEmpty() -> {
                    throw noOrgs()
                }
                tokens.size == 1 -> {
                    throw oneOrg()
                }
                else -> {
                    throw overOneOrg()
                }
            }
        }
    }

    /**
     * An empty list throws before allProducts is updated, so the previous value stays. If any
     * product is not a subscription, one product gives oneProduct and several give overOneProduct.
     * Only all-subscription lists are emitted: subtypes [11, 11] pass, [11, 3] throws
     * overOneProduct, and [3] throws oneProduct.
     */
    fun getProducts(productType: Int): Single<List<Product>> {

        return authApi.getProductsForUser(productType).flatMap { products ->
            if (products.isEmpty()) {
                throw noProducts()
            }
            allProducts = products
            when {
                !isSubscription(products) -> {
                    if (products.size == 1) {
                        throw oneProduct(products[0])

                    } else {
                        throw overOneProduct()
                    }
                }
                else -> Single.just(products)
            }
        }
    }

    private fun identifyGetProducts(productType: Int): Single<List<Product>> {
        // With no selected token, the !! throws while the Single is being built, which is outside
        // the Rx error path.
        val userId = Utils.userIdFromToken(selectedToken?.tokens!!.lets.token)
        // A negative id means no user could be read from the token, so this fails before any
        // request is made.
        if (userId < 0) {
            return Single.error(missingUserId())
        }
        // Products are requested only after identification completes.
        return identifySubscriptionUsers(userId.toString()).flatMap {
            getProducts(productType)
        }
    }

    private fun identifySubscriptionUsers(appUserId: String): Single<Unit> {
        // Only org_type 1 identifies the user with RevenueCat Purchases and then syncs
        // subscriptions, and the sync result is discarded as Unit. Other types, or no selected
        // token, emit Unit at once.
        return if (selectedToken != null && selectedToken!!.org_type == 1) {
            Purchases.sharedInstance.identifyRx(appUserId).flatMap {
                return@flatMap authApi.syncSubscriptions("android")
            }.map {
                Single.just(Unit)
                Unit
            }
        } else {
            return Single.just(Unit)
        }

    }

    // True when every product is of a subscription type
    private fun isSubscription(products: List<Product>): Boolean {
        // An empty list yields true, because no non-subscription product is found.
        return products.firstOrNull { !subscriptionTypes.contains(it.subtype_id) } == null
    }

    private fun isProductInUse(product: Product): Boolean {
        return product.device?.device_id != null
    }

    /**
     * getProductToUse returning null throws noAvailableProducts. Because this runs inside a
     * flatMap, Rx delivers that exception as the chain's error.
     */
    private fun getDeviceProductOrFirstAvailable(products: List<Product>): Single<Product> {

        Timber.e( "getDeviceProductOrFirstAvailable")

        getProductToUse(products)?.let {

            Timber.e("Got a single product to return: ${it.id}")
            return Single.just(it)

        } ?: throw noAvailableProducts()

    }



    // Prefers the product registered to this device, otherwise the first one without a device
    private fun getProductToUse(products: List<Product>): Product? {

        Timber.e("getProductToUse, size: ${products.size}")

        // A one-item list is returned even if another device holds that product.
        if (products.size == 1) {
            return products[0]
        }

        // When several products exist, this device's own product wins over the first free one. For
        // example, devices [other, none, this] pick the third, [other, none] pick the second, and
        // [other, other] give null.
        val firstAvailable = products.firstOrNull { it.device?.device_id == null }

        val firstRegisteredToMe = products.firstOrNull { it.device?.device_id == LoginStore.getDeviceId() }

        Timber.e("REUTRNING PROCDUT TO USEL: ${(firstRegisteredToMe?.id) ?: firstAvailable?.id }" )

        return firstRegisteredToMe ?: firstAvailable
    }

    /**
     * A product with no device object is never treated as held by another device.
     */
    fun isProductRegisteredToOtherDevice(product: Product): Boolean {
        val device = product.device
        return if (device != null)
            device.device_id != LoginStore.getDeviceId()
        else
            false
    }

    private fun promptInUse(prompt: Boolean): Single<Unit> {

        // When no prompt is needed, Unit is emitted at once without showing any UI.
        return if (prompt) {
            RxDialog.dialogVoid(getContext(),
                    "Product In Use",
                    "This product has been registered with another device, do you want to continue anyway?",
                    "Ok",
                    "Cancel")
        } else
            Single.just(Unit)
    }

    /**
     * An orgId that matches no token leaves selectedToken and authApi unchanged.
     */
    fun selectOrg(orgId: Int) {
        allTokens.firstOrNull { it.org_id == orgId }?.let { token ->
            selectToken(token)
        }
    }

    fun selectToken(token: TokenResponse) {
        selectedToken = token

        if (getContext != null) {
            // authApi is rebuilt with this token's lets token so that later product requests are
            // made as this organisation.
            authApi = Api.getInstance(getContext(), token.tokens.lets.token)
        }

    }

    /**
     * Needs selectedToken to be set. Settings, tokens and organisation data are stored before the
     * logged-in flag is set. In-memory state is then cleared, so calling this again needs a new
     * selectToken first.
     */
    fun completeLoginForProduct(settings: ProductDescription) {

        LoginStore.putProductSettings(settings)

        LoginStore.putProductId(settings.id)

        LoginStore.putAllTokens(selectedToken!!.tokens)
        LoginStore.putRefreshToken(selectedToken!!.refresh_token)
        LoginStore.putOrgId(selectedToken!!.org_id)
        LoginStore.putOrgName(selectedToken!!.org_name)
        LoginStore.putOrgTypeFromResponse(selectedToken!!)

        LoginStore.putIsLoggedIn(true)

        allTokens = emptyList()
        selectedToken = null
        allProducts = emptyList()

        Timber.i("Logged in successfully")
        // Success is reported on the exception relay as LoginCompleted, not on a separate channel.
        exception.accept(LoginCompleted())
    }


}
