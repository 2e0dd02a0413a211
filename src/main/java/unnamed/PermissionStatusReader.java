/*
 * Reports the camera permission status for a list of permissions, using a
 * PermissionStatusResolver.
 */
package unnamed;

import java.util.List;

public final class PermissionStatusReader{
	public final PermissionStatusResolver permissionRepository;
	
	public PermissionStatusReader(PermissionStatusResolver permissionRepository){
		// getClass() throws NullPointerException on null, so a null resolver fails here.
		permissionRepository.getClass();
		this.permissionRepository = permissionRepository;
	}
	
	public final String getPermissionStatus(List permissions){
		permissions.getClass();
		PermissionStatusResolver repository = this.permissionRepository;
		
		// Only the CAMERA entry is read; when it is missing, the result is "NOT_REQUESTED".
		Object permission = repository.getPermissionStatuses(permissions).get(PermissionType.CAMERA);
		String status = (String)permission;
		
		if(status == null)
			status = "NOT_REQUESTED";
		
		return status;
	}
}
