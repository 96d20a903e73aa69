/*
 * Holds one GDPR consent record for Gson, made of status, source, message version and timestamp,
 * and compares records by value.
 */
package app.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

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
        // Any of the four fields may be null; null fields match only null fields.
        if (this == obj) return true;
        // The exact-class check means a subclass instance never equals a plain GdprConsent, which
        // keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) return false;
        GdprConsent second = (GdprConsent) obj;
        // All four fields must match, so two records that differ only in timestamp, say 100 and
        // 200, are unequal.
        return Objects.equals(status, second.status) &&
                Objects.equals(source, second.source) &&
                Objects.equals(messageVersion, second.messageVersion) &&
                Objects.equals(timestamp, second.timestamp);
    }
}
