package app.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper to handle gdpr regulation.
 */
public class GdprConsent {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("message_version")
    private String messageVersion;

    @Expose
    @SerializedName("timestamp")
    private Long timestamp;

    public GdprConsent(String status, String source, String messageVersion, Long timestamp) {
        this.status = status;
        this.source = source;
        this.messageVersion = messageVersion;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        // All four fields must be non-null on this object, or equals throws NullPointerException.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GdprConsent second = (GdprConsent) obj;
        // Every field must match; timestamp compares by Long value.
        return status.equals(second.status) &&
                source.equals(second.source) &&
                messageVersion.equals(second.messageVersion) &&
                timestamp.equals(second.timestamp);
    }
}
