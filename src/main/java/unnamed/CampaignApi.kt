/*
 * Declares a suspending HTTP GET that returns the campaigns for one integration id.
 */
package unnamed

public interface CampaignApi {
    @HttpGet("/embeddable/campaigns/{integrationId}")
    public suspend fun fetchCampaigns(@PathParam("integrationId") integrationId: String): List<Campaign>
}
