/*
 * Carries one analytics event as public fields that the constructor fills once; only data can
 * change afterwards. Subclasses fix the ids and choose which parameters to fill.
 */
package ad.type;

/**
 * One ad analytics event as the ads core reports it: event and group id, up to five parameters,
 * a JSON data string and the elapsed time. Disabled events are not logged as active.
 */
public class AdEvent2 {
    public final String adEventId;
    public final String adEventGroupId;
    public final String param1;
    public final String param2;
    public final Long param3;
    public final Long param4;
    public final String param5;
    public String data;
    public final Long elapsedTime;
    public final boolean isDisabled;

    public AdEvent2(String adEventId, String adEventGroupId, String param1, String param2, Long param3,
                    Long param4, String param5, String data, Long elapsedTime, Boolean isDisabled) {
        this.adEventId = adEventId;
        this.adEventGroupId = adEventGroupId;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
        this.data = data;
        this.elapsedTime = elapsedTime;
        // A null isDisabled counts as false, so callers may pass null without an unboxing failure.
        this.isDisabled = isDisabled != null && isDisabled;
    }
}
