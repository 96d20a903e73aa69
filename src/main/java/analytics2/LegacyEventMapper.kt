/*
 * Holds the JSON serializer provider that AnalyticsImpl uses to parse legacy events.
 */
package analytics2

import app.json.JsonSerializer
import javax.inject.Provider

public class LegacyEventMapper(
    public val jsonParser: Provider<JsonSerializer>
    )
