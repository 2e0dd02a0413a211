/*
 * Mutable builder that collects the fields of a delivery event through setters and turns them into
 * a DeliveryEvent with build. Setters may be called in any order and repeated, and each one
 * overwrites its field. build copies whatever is set at that moment, so unset object fields pass
 * as null and unset numbers as zero.
 */
package unnamed;

public final class DeliveryEventBuilder {
    public long timestamp;
    public String messageId;
    public String conversationId;
    public Author author;
    public Platform platform;
    public String sourceName;
    public String sdkVersion;
    public int statusCode;
    public int attempt;
    public String deviceModel;
    public DeliveryStatus status;
    public String errorDetail;
    public String channel;

    /**
     * Argument order must match the DeliveryEvent constructor; statusCode and attempt are adjacent
     * ints, so swapping them would still compile.
     */
    public final DeliveryEvent build() {
        return new DeliveryEvent(this.timestamp, this.messageId, this.conversationId, this.author, this.platform, this.sourceName, this.sdkVersion, this.statusCode, this.attempt, this.deviceModel, this.status, this.errorDetail, this.channel);
    }

    /**
     * This is the only way to set status here, so status stays null unless it is called before
     * build.
     */
    public final void markDelivered() {
        this.status = DeliveryStatus.MESSAGE_DELIVERED;
    }

    public final void setAttempt(int i) {
        this.attempt = i;
    }

    public final void setAuthor(Author author) {
        this.author = author;
    }

    public final void setChannel(String str) {
        this.channel = str;
    }

    public final void setConversationId(String str) {
        this.conversationId = str;
    }

    public final void setDeviceModel(String str) {
        this.deviceModel = str;
    }

    public final void setErrorDetail(String str) {
        this.errorDetail = str;
    }

    public final void setMessageId(String str) {
        this.messageId = str;
    }

    public final void setSdkVersion(String str) {
        this.sdkVersion = str;
    }

    public final void setSourceName(String str) {
        this.sourceName = str;
    }

    public final void setStatusCode(int i) {
        this.statusCode = i;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    /**
     * Platform is likewise set only by this call and is null otherwise.
     */
    public final void useAndroidPlatform() {
        this.platform = Platform.ANDROID;
    }
}
