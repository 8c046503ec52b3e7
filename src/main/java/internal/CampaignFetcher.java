/*
 * Groups the collaborators of a campaign fetch: the API client, the data-collection setting, the
 * campaign cache and the fetch counter, all final and set at construction.
 */
package internal;

public final class CampaignFetcher {
    public final ApiClient apiClient;
    public final DataCollectionHelper dataCollectionHelper;
    public final CampaignCache campaignCacheClient;
    public final FetchTracker fetchTracker;

    public CampaignFetcher(ApiClient apiClient, DataCollectionHelper dataCollectionHelper, CampaignCache campaignCacheClient, FetchTracker fetchTracker) {
        this.apiClient = apiClient;
        this.dataCollectionHelper = dataCollectionHelper;
        this.campaignCacheClient = campaignCacheClient;
        this.fetchTracker = fetchTracker;
    }
}
