/*
 * Stand-in for the Branch links SDK's BranchUniversalObject (io.branch.indexing), which is not
 * served here: Branch's link server cannot be had, so links are built locally instead of being
 * shortened by it. Written from utils/BranchHelper.kt.
 *
 * generateShortUrl hands the callback, at once and on the calling thread, the link
 * io.branch.referral.Branch.buildLink makes from these query parameters, in this order: "~channel"
 * (when the link properties have a channel), each control parameter, then each custom metadata
 * entry (a later one replaces an earlier one of the same name). Opening that link starts a
 * session whose referring params are exactly these parameters.
 *
 * Title, description and index modes do not go into the link and are not kept.
 */
package io.branch.indexing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public class BranchUniversalObject {

    public enum CONTENT_INDEX_MODE { PRIVATE }

    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setTitle(String title) {
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata != null ? metadata : new ContentMetadata();
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties,
                                 Branch.BranchLinkCreateListener callback) {
        String url = buildLink(linkProperties);
        if (callback != null) callback.onLinkCreate(url, null);
    }

    /**
     * Opens the system chooser to share style's body followed by the link (style's title as the
     * subject, its sharing title as the chooser's title), then tells listener the dialog was
     * launched. The chooser does not say which app was picked, so no other listener call follows.
     */
    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style,
                               Branch.BranchLinkShareListener listener) {
        String url = buildLink(linkProperties);
        String body = style.getMessageBody();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle())
                .putExtra(Intent.EXTRA_TEXT, body == null || body.isEmpty() ? url : body + "\n" + url);
        activity.startActivity(Intent.createChooser(send, style.getSharingTitle()));
        if (listener != null) listener.onShareLinkDialogLaunched();
    }

    private String buildLink(LinkProperties linkProperties) {
        Map<String, String> params = new LinkedHashMap<>();
        if (linkProperties != null) {
            if (linkProperties.getChannel() != null) params.put("~channel", linkProperties.getChannel());
            params.putAll(linkProperties.getControlParams());
        }
        params.putAll(metadata.getCustomMetadata());
        return Branch.buildLink(params);
    }
}
