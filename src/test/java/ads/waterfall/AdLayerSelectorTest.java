package ads.waterfall;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optBean.net.AdPlacementData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.sdk.core.data.extra.AdExtraInfo;
import app.sdk.core.storage.prefs.KeyValueStore;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdLayerSelectorTest {

    private static String instance(long id, double ecpm, double weight) {
        return "{\"instance_id\":" + id + ",\"adn_id\":1000,\"ad_type\":2,\"ecpm\":" + ecpm + ",\"weight\":" + weight + "}";
    }

    /** The instance ids the selector picks for a rule with these groups, in its order. */
    private static List<Long> selected(String groups) {
        Context context = RuntimeEnvironment.getApplication();
        KeyValueStore.init(context);
        AdPlacementData.AdPlacementRule rule = new Gson().fromJson("{\"rule_id\":1,\"groups\":[" + groups + "]}",
                AdPlacementData.AdPlacementRule.class);
        rule.adExtraInfo = new AdExtraInfo();
        rule.adExtraInfo.placementId = "junk_insert";
        List<Long> order = new ArrayList<>();
        for (OptAdInfoInner ad : AdLayerSelector.selectAds(context, rule, new StringBuilder())) {
            order.add(ad.getInstanceId());
        }
        return order;
    }

    @Test
    public void aTriedGroupGivesOneAdPerLayerAndItsLastAdInWeightedEcpmOrder() {
        // group 1 tries layers 1 and 3 of its five instances; group 2 is requested whole
        List<Long> order = selected("{\"group_id\":1,\"settings\":{\"try_layer_enable\":1,\"try_layer_indices\":[1,3]},\"instances\":["
                + instance(11, 50, 1) + "," + instance(12, 40, 1) + "," + instance(13, 30, 1) + ","
                + instance(14, 20, 1) + "," + instance(15, 10, 1) + "]},"
                + "{\"group_id\":2,\"instances\":[" + instance(21, 45, 1) + "," + instance(22, 12, 2) + "]}");
        // 22 is priced 12 at weight 2 (24); 11 and 13 are on no tried layer
        assertEquals(Arrays.asList(21L, 12L, 22L, 14L, 15L), order);
    }

    @Test
    public void aTriedGroupWithNoLayersListedGivesItsLastAd() {
        List<Long> order = selected("{\"group_id\":1,\"settings\":{\"try_layer_enable\":1},\"instances\":["
                + instance(11, 50, 1) + "," + instance(12, 40, 1) + "]},"
                + "{\"group_id\":2,\"instances\":[" + instance(21, 45, 1) + "]}");
        assertEquals(Arrays.asList(21L, 12L), order);
    }
}
