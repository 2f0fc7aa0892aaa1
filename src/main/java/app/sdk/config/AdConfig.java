package app.sdk.config;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.optBean.net.AdConfigRsp;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config the server answered, indexed for the SDK: placements by id, networks by id, the
 * event ids to report and the revenue thresholds.
 */
public class AdConfig {
    public final Map<String, AdPlacementData> placements = new HashMap<>();
    public final HashMap<Integer, AdnData> adnDataMap = new HashMap<>();
    /** Networks the config enables (each listed network). */
    public final HashMap<Integer, Boolean> adnEnableMap = new HashMap<>();
    public final List<Integer> eventIds = new ArrayList<>();
    public List<Double> topXThresholds;
    public GlobalConfig globalConfig;
    public String requestId;
    /** The strategy mode of the first placement rule, reported with events. */
    public int strategyMode;

    public static AdConfig from(AdConfigRsp rsp) {
        AdConfig config = new AdConfig();
        config.requestId = rsp.getRequestId();
        config.topXThresholds = rsp.getUarx();
        if (rsp.getReportEventIds() != null) {
            config.eventIds.addAll(rsp.getReportEventIds());
        }
        if (rsp.getAdConfigData() != null) {
            config.globalConfig = rsp.getAdConfigData().getGlobalConfig();
            if (rsp.getAdConfigData().getAdns() != null) {
                for (AdnData adn : rsp.getAdConfigData().getAdns()) {
                    config.adnDataMap.put(adn.getAdnId(), adn);
                    config.adnEnableMap.put(adn.getAdnId(), true);
                }
            }
            if (rsp.getAdConfigData().getPlacements() != null) {
                for (AdPlacementData placement : rsp.getAdConfigData().getPlacements()) {
                    config.placements.put(placement.getPlacementId(), placement);
                    List<AdPlacementData.AdPlacementRule> rules = placement.getRules();
                    if (config.strategyMode == 0 && rules != null && !rules.isEmpty() && rules.get(0).getSetting() != null) {
                        config.strategyMode = rules.get(0).getSetting().getStrategyMode();
                    }
                }
            }
        }
        return config;
    }

    /**
     * The rule of the placement that applies to the user tag: the first whose "tag" matchers all
     * hold (a rule without matchers always holds), or null.
     */
    public AdPlacementData.AdPlacementRule getPlacementRule(String placementId, String userTag) {
        AdPlacementData placement = placements.get(placementId);
        if (placement == null || placement.getRules() == null) {
            return null;
        }
        for (AdPlacementData.AdPlacementRule rule : placement.getRules()) {
            if (matches(rule, userTag)) {
                return rule;
            }
        }
        return null;
    }

    public static boolean matches(AdPlacementData.AdPlacementRule rule, String userTag) {
        if (rule.getMatchers() == null) {
            return true;
        }
        for (AdPlacementData.AdPlacementMatcher matcher : rule.getMatchers()) {
            if (!"tag".equals(matcher.getDimension())) {
                continue;
            }
            boolean in = (matcher.getValues() != null && matcher.getValues().contains(userTag))
                    || (matcher.getValue() != null && matcher.getValue().equals(userTag));
            if ("not_in".equals(matcher.getOp()) == in) {
                return false;
            }
        }
        return true;
    }
}
