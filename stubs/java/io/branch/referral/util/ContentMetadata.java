/*
 * Stand-in for the Branch links SDK's ContentMetadata (io.branch.referral.util), which is not
 * served here. Custom key/value pairs a generated link carries as query parameters; see
 * io.branch.indexing.BranchUniversalObject.
 */
package io.branch.referral.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContentMetadata {
    private final Map<String, String> customMetadata = new LinkedHashMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    /** In the order they were added. */
    public Map<String, String> getCustomMetadata() {
        return Collections.unmodifiableMap(customMetadata);
    }
}
