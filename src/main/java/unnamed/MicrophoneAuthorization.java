/*
 * Looks up the RECORD_AUDIO entry in the statuses the resolver returns for a list of permissions,
 * answering "NOT_REQUESTED" when that entry is absent.
 */
package unnamed;

import java.util.List;

public final class MicrophoneAuthorization {

    public final PermissionStatusResolver client;

    public MicrophoneAuthorization(PermissionStatusResolver permissionsClient) {
        permissionsClient.getClass();
        this.client = permissionsClient;
    }

    public final String getPermissionStatus(List list) {
        list.getClass();
        String str = (String) client.getPermissionStatuses(list).get(PermissionType.RECORD_AUDIO);
        return str == null ? "NOT_REQUESTED" : str;
    }
}
