/*
 * One seen campaign, identified by a campaign id that starts empty; newBuilder wraps a new
 * Impression, and setCampaignId writes the field of the given message in place.
 */
package proto;

import com.google.protobuf.GeneratedMessageLite;

public class Impression extends GeneratedMessageLite {
    private String campaignId = "";

    public String getCampaignId() {
        return campaignId;
    }

    public static com.google.protobuf.GeneratedMessageLite.Builder newBuilder() {
        return new com.google.protobuf.GeneratedMessageLite.Builder(new Impression());
    }

    public static void setCampaignId(Impression impression, String campaignId) {
        impression.campaignId = campaignId;
    }
}
