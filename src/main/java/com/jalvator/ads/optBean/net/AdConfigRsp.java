/*
 * Gson-mapped response to the config request, holding status, request id, country, IP, a list of
 * doubles, the AdConfigData payload and event ids to report. Besides the getters, debugLog renders
 * the placement tree as text, prints it through AdLog, and appends it with a timestamp to a file
 * in the app's external files directory. The dump walks AdConfigData, then AdPlacementData,
 * AdPlacementRule, GroupData and OptAdInfoInner. At any level whose list is null or empty it
 * writes a marker line instead.
 */
package com.jalvator.ads.optBean.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import adsdk.internal.core.debug.AdDebugConfig;
import sdk.internal.ads.common.AppContextHolder;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Keep
public class AdConfigRsp {

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("is_test")
    public boolean isTest;

    @SerializedName("request_id")
    public String requestId;

    @SerializedName("country")
    public String country;

    @SerializedName("ip")
    public String ip;

    @SerializedName("uarx")
    public List<Double> uarx;

    @SerializedName("data")
    public AdConfigData adConfigData;

    @SerializedName("report_event_ids")
    public List<Integer> reportEventIds;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCountry() {
        return country;
    }

    public String getIp() {
        return ip;
    }

    public List<Double> getUarx() {
        return uarx;
    }

    public AdConfigData getAdConfigData() {
        return adConfigData;
    }

    public List<Integer> getReportEventIds() {
        return reportEventIds;
    }

    public boolean isTest() {
        return isTest;
    }

    /**
     * The tag only prefixes the header line; the log call always uses the fixed tag DDDebug.
     * Example for one placement with one rule, one group and two instances: a dashed line, then
     * the placement id, rule id and group id lines, then both instance ids on one line, each
     * followed by ;;.
     */
    public void debugLog(String tag) {

        // Set before the check below, so the file-append block runs on every call; the flag is
        // global static state, so the change outlives this call.
        AdDebugConfig.enabled = true;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(tag).append("===============================\n");
        stringBuilder.append("requestId: ").append(this.requestId).append("\n");

        if (this.adConfigData == null) {
            stringBuilder.append("(adConfigData == null\n");
        } else {
            // Null and empty lists are treated alike at every level, so the walk never iterates a
            // null list.
            if (this.adConfigData.getPlacements() == null || this.adConfigData.getPlacements().size() == 0) {
                stringBuilder.append("Placements is null or zero\n");
            } else {
                for (AdPlacementData asplacementData : this.adConfigData.getPlacements()) {
                    stringBuilder.append("---------------------------------\n");
                    stringBuilder.append("placement id = ").append(asplacementData.getPlacementId()).append("\n");

                    List<AdPlacementData.AdPlacementRule> asplacementRules = asplacementData.getRules();
                    if (asplacementRules == null || asplacementRules.size() == 0) {
                        stringBuilder.append("rules is null or zero\n");
                    } else {
                        for (AdPlacementData.AdPlacementRule rule : asplacementRules) {
                            stringBuilder.append("rule id = ").append(rule.getRuleId()).append("\n");

                            List<GroupData> groups = rule.getGroups();
                            if (groups == null || groups.size() == 0) {
                                stringBuilder.append("groups is null or zero\n");
                            } else {
                                for (GroupData group : groups) {
                                    stringBuilder.append("group id = ").append(group.getGroupId()).append("\n");


                                    List<OptAdInfoInner> adList = group.getAdList();
                                    if (adList == null || adList.size() == 0) {
                                        stringBuilder.append("adList is null or zero\n");
                                    } else {
                                        // All instance ids of a group share one line; the newline
                                        // is added once after the loop.
                                        for (OptAdInfoInner optAdInfoInner : adList) {
                                            stringBuilder.append("instance id = ").append(optAdInfoInner.getInstanceId()).append(";;");
                                        }
                                        stringBuilder.append("\n");
                                    }
                                }
                            }

                        }
                    }


                }

            }
        }

        stringBuilder.append("\n");
        stringBuilder.append("end end end end end end end end end end\n");
        AdLog.d("DDDebug", stringBuilder.toString());

        try {
            if (AdDebugConfig.enabled) {
                SimpleDateFormat simpleDateFo = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
                String sstr = simpleDateFo.format(new Date()) + " : \n" + stringBuilder.toString() + "\n\n";

                // Any exception in this block, including errors from storage access, is caught and
                // only printed, so debugLog never throws to its caller.
                File dir = AppContextHolder.getInstance().getContext().getExternalFilesDir("");
                File file = new File(dir, "AdLog.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
                //往日志文件中追加日志内容
                RandomAccessFile raf;
                // Mode rwd opens the file for reading and writing and asks that content updates
                // reach storage synchronously. A new RandomAccessFile starts at position 0, so
                // seeking to the file length makes the write an append and keeps earlier dumps.
                raf = new RandomAccessFile(file, "rwd");
                long length = file.length();
                raf.seek(length);
                raf.write(sstr.getBytes());
                raf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
