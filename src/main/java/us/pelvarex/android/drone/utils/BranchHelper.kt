/*
 * Builds and shares a Branch deep link to a stream viewer page for a pin. createLink must run
 * first: it fills buo and lp, which shareUrl uses for the share sheet, and it starts an
 * asynchronous short URL request. The result of that request is kept in shortUrl together with the
 * pin it was made for. getLink returns that short URL only when the pins match, and otherwise
 * returns the long URL. All state lives in this singleton, so each createLink call replaces the
 * previous link.
 */
package us.pelvarex.android.drone.utils

import android.app.Activity
import android.content.Context

import androidx.core.content.ContextCompat

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.SharingHelper
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties
import io.branch.referral.util.ShareSheetStyle

import timber.log.Timber

import us.pelvarex.lets4.lib.core.Constants
import us.pelvarex.lets4.lib.core.LoginStore

object BranchHelper {

    private val baseUrl: String
    private val title: String
    private val message: String

    /**
     * Written only by the generation callback, so it may be null or belong to an older pin;
     * getLink checks it against shortUrlPin before using it.
     */
    var shortUrl: String? = null
    private var shortUrlPin: String? = null
    /**
     * Set by createLink; reading buo or lp before the first createLink throws
     * UninitializedPropertyAccessException, which is why shareUrl needs createLink first.
     */
    lateinit var buo: BranchUniversalObject
    lateinit var lp: LinkProperties

    /**
     * Runs once, on first access to the object, so the test mode choice and baseUrl are fixed then
     * and don't follow later server environment changes.
     */
    init {
        val serverEnv = LoginStore.getServerEnvironment()
        if (serverEnv == 0) {
            Branch.enableTestMode()
        }
        baseUrl = Constants.skyVisionUrl()
        title = "View My Drone Stream"
        message = "View my drone stream using this link"
    }

    fun createLink(pin: String, context: Context) {
        // For pin 1234 this is baseUrl followed by /view/1234, the same form getLink falls back
        // to.
        val url = "$baseUrl/view/${pin}"

        buo =  BranchUniversalObject()
            .setTitle(title)
            .setContentDescription(message)
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE)
            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE)
            .setContentMetadata(ContentMetadata().addCustomMetadata("viewer_pin", pin).addCustomMetadata("nav_to", "viewer"))

        // The desktop, iOS, iPad and Android redirects all point at the same viewer URL.
        lp = LinkProperties()
            .setChannel("share")
            .addControlParameter("\$desktop_url", url)
            .addControlParameter("\$ios_url", url)
            .addControlParameter("\$ipad_url", url)
            .addControlParameter("\$android_url", url)

        // Generation is asynchronous, so shortUrl stays at its previous value until this callback
        // runs, and shortUrlPin says which pin it was made for. On error the URL may be null.
        buo.generateShortUrl(context, lp) { url, error ->
            shortUrl = url
            shortUrlPin = pin
            Timber.e("BRANCH SHORTUYRL ${shortUrl}")
        }
    }

    /**
     * Returns the last generated short URL when it was made for this pin, else the long URL for
     * the pin.
     */
    fun getLink(pin: String): String = if (shortUrl != null && shortUrlPin == pin) shortUrl!! else "$baseUrl/view/${pin}"

    /**
     * Shows Branch's share sheet for the link from the latest createLink, with email and messaging
     * offered first; shareText serves as both the message title and the body.
     */
    fun shareUrl(context: Activity, shareText: String) {
        val shareSheetStyle = ShareSheetStyle(context, shareText, shareText)
            .setCopyUrlStyle(
                ContextCompat.getDrawable(context, android.R.drawable.ic_menu_send),
                "Copy",
                "Added to clipboard"
            )
            .setMoreOptionStyle(ContextCompat.getDrawable(context, android.R.drawable.ic_menu_search), "Show more")
            .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
            .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
            .setSharingTitle("Share With")

        // Share outcomes and errors reach these callbacks but are not acted on.
        buo.showShareSheet(context, lp, shareSheetStyle, object : Branch.BranchLinkShareListener {
            override fun onShareLinkDialogLaunched() {
            }
            override fun onShareLinkDialogDismissed() {
            }
            override fun onLinkShareResponse(sharedLink: String?, sharedChannel: String?, error: BranchError?) {

            }
            override fun onChannelSelected(channelName: String) {
            }
        })
    }
}
