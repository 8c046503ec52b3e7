package proto;

import com.google.protobuf.GeneratedMessageLite;

public class Impression extends GeneratedMessageLite {
    private String campaignId = "";

    public String getCampaignId() {
        return campaignId;
    }

    public static com.google.protobuf.w_2 newBuilder() {
        return new com.google.protobuf.w_2(new Impression());
    }

    public static void setCampaignId(Impression impression, String campaignId) {
        impression.campaignId = campaignId;
    }
}
