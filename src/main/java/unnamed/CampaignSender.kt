/*
 * Fetches campaign definitions and keeps the cache of sent campaign ids in step with them. The
 * constructor launches a coroutine that first assigns campaigns and only then runs
 * sendPendingCampaigns, which reads it. Reading campaigns before that assignment throws, because
 * it is lateinit. Every cache call runs on the cache's own dispatcher.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class CampaignSender(
    val configSource: CampaignConfigSource,
    val campaignCache: CampaignCache,
    settings: CampaignSettings,
    val campaignDownloader: CampaignDownloader,
    coroutineScope: CoroutineScope
) {

    init {
        coroutineScope.launch {
            campaigns = loadLiveAndroidCampaigns()
            sendPendingCampaigns()
        }
    }

    public lateinit var campaigns: List<Campaign>

    /**
     * A failed config fetch, a missing config url or a download exception each give an empty list.
     * The kept campaigns must be LIVE, target ANDROID and have a known send frequency.
     */
    public suspend fun loadLiveAndroidCampaigns(): List<Campaign> {
        return when (val result = configSource.fetchConfig()) {
            is FetchFailure -> emptyList()
            is FetchSuccess -> {
                val url = result.value.campaignConfig.url ?: return emptyList()
                try {
                    campaignDownloader.download(url)
                        .filter { it.status == CampaignStatus.LIVE }
                        .filter { it.target.platform() == Platform.ANDROID }
                        .filter { it.schedule.frequency() != SendFrequency.UNKNOWN }
                } catch (e: Exception) {
                    // Cancellation is rethrown so the launching coroutine can still be cancelled
                    // instead of carrying on with an empty list.
                    if (e is CancellationException) {
                        throw e
                    }
                    emptyList()
                }
            }
        }
    }

    public suspend fun sendPendingCampaigns() {
        val sendOnceIds = campaigns
            .filter { it.schedule.frequency() == SendFrequency.SEND_ONCE }
            .map { it.id }
        // Stored ids that no longer belong to a send-once campaign are removed
        val storedIds = withContext(campaignCache.dispatcher) { campaignCache.sentCampaignIds() }
        // Example: with send-once ids [a, b] and stored ids [a, c], only c is removed.
        for (id in storedIds) {
            if (!sendOnceIds.contains(id)) {
                withContext(campaignCache.dispatcher) { campaignCache.removeSentCampaign(id) }
            }
        }
        withContext(campaignCache.dispatcher) { campaignCache.sentCampaignIds() }.toMutableList()
    }
}
