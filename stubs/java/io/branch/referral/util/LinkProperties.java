/*
 * Stand-in for the Branch links SDK's LinkProperties (io.branch.referral.util), which is not
 * served here. The channel and control parameters a generated link carries as query parameters;
 * see io.branch.indexing.BranchUniversalObject.
 */
package io.branch.referral.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LinkProperties {
    private String channel;
    private final Map<String, String> controlParams = new LinkedHashMap<>();

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getChannel() {
        return channel;
    }

    /** In the order they were added. */
    public Map<String, String> getControlParams() {
        return Collections.unmodifiableMap(controlParams);
    }
}
