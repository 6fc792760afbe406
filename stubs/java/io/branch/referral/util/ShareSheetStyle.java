/*
 * Stand-in for the Branch links SDK's ShareSheetStyle (io.branch.referral.util), which is not
 * served here. The texts of the share sheet io.branch.indexing.BranchUniversalObject.showShareSheet
 * opens. That sheet is the system chooser, which has no copy or "more" entries and no preferred
 * apps, so setCopyUrlStyle, setMoreOptionStyle and addPreferredSharingOption are accepted and
 * change nothing.
 */
package io.branch.referral.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper;

public class ShareSheetStyle {
    private final String messageTitle;
    private final String messageBody;
    private String sharingTitle;

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    public ShareSheetStyle setCopyUrlStyle(Drawable icon, String label, String message) {
        return this;
    }

    public ShareSheetStyle setMoreOptionStyle(Drawable icon, String label) {
        return this;
    }

    public ShareSheetStyle addPreferredSharingOption(SharingHelper.SHARE_WITH option) {
        return this;
    }

    public ShareSheetStyle setSharingTitle(String sharingTitle) {
        this.sharingTitle = sharingTitle;
        return this;
    }

    /** The shared message's subject. */
    public String getMessageTitle() {
        return messageTitle;
    }

    /** The shared message's text; the link is added after it. */
    public String getMessageBody() {
        return messageBody;
    }

    /** The chooser's title; may be null. */
    public String getSharingTitle() {
        return sharingTitle;
    }
}
