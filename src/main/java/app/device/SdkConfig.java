/*
 * Carries SDK settings for Gson: a config extension string, an ordinal view number, a list of
 * precached tokens and a user-agent string.
 */
package app.device;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sdk configuration data.
 */
public class SdkConfig {

    @Expose
    @SerializedName("config_extension")
    public String configExtension;
    @Expose
    @SerializedName("ordinal_view")
    private Integer ordinalView;
    @Expose
    @SerializedName("precached_tokens")
    private List<String> precachedTokens;
    @Expose
    @SerializedName("sdk_user_agent")
    private String sdkUserAgent;

    public SdkConfig(String configExtension, Integer ordinalView, List<String> precachedTokens, String sdkUserAgent) {
        this.configExtension = configExtension;
        this.ordinalView = ordinalView;
        // The list reference is stored as passed, so any later change the caller makes to that
        // list shows up in what Gson writes.
        this.precachedTokens = precachedTokens;
        this.sdkUserAgent = sdkUserAgent;
    }
}
