/*
 * Stand-in for the Branch links SDK's BranchError (io.branch.referral), which is not served
 * here. A failed call's message; see Branch.java.
 */
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
