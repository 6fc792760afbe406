/*
 * Stand-in for the Branch links SDK's SharingHelper (io.branch.referral), which is not served
 * here. Only the SHARE_WITH values utils/BranchHelper.kt names.
 */
package io.branch.referral;

public class SharingHelper {
    public enum SHARE_WITH { EMAIL, MESSAGE }
}
