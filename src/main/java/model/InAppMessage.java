/*
 * A message's text plus its campaign metadata, which the constructor builds from the campaign id
 * and test flag it is given.
 */
package model;

public class InAppMessage {
    public final String text;
    public final CampaignMetadata campaignMetadata;

    public InAppMessage(String text, String campaignId, boolean isTestMessage) {
        this.text = text;
        this.campaignMetadata = new CampaignMetadata(campaignId, isTestMessage);
    }

    /**
     * Campaign id and test flag, both final and set once in the constructor.
     */
    public static class CampaignMetadata {
        public final String campaignId;
        public final boolean isTestMessage;

        public CampaignMetadata(String campaignId, boolean isTestMessage) {
            this.campaignId = campaignId;
            this.isTestMessage = isTestMessage;
        }
    }
}
