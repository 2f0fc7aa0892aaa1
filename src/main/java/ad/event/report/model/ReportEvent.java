package ad.event.report.model;

import com.jalvator.ads.ad.statistics.model.AdReportEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import ad.sdk.core.data.extra.AdExtraInfo;

/**
 * One report event: which catalogue entry it is, the strategy mode and the placement extra info it
 * is sent with, and its own public fields. buildContent makes the upload body from them.
 */
public abstract class ReportEvent {
    public int strategyMode;
    public transient AdExtraInfo extraInfo;
    public final transient long time = System.currentTimeMillis();

    public abstract AdReportEnum getReportEnum();

    public void setExtraInfo(AdExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Event name, id and time, the placement's extra info, then every public field of the event. */
    public JSONObject buildContent() {
        JSONObject json = new JSONObject();
        try {
            AdReportEnum reportEnum = getReportEnum();
            json.put("event", reportEnum.getEventName());
            json.put("event_id", reportEnum.getEventId());
            json.put("ts", time);
            if (extraInfo != null) {
                json.put("placement_id", extraInfo.placementId);
                json.put("ad_type", extraInfo.adType);
                json.put("rule_id", extraInfo.ruleId);
                json.put("abt_id", extraInfo.abtId);
                json.put("request_id", extraInfo.requestId);
                json.put("tag", extraInfo.tag);
            }
            for (Field field : getClass().getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                Object value = field.get(this);
                if (value != null) {
                    json.put(field.getName(), value);
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return json;
    }
}
