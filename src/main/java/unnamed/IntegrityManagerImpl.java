/*
 * Implements the Play Integrity token request on top of a ProviderHolder's service client and
 * returns a Task. Failures found before any service call come back as already-failed tasks
 * carrying IntegrityException codes. A valid request is posted to the client's handler and
 * finishes through a CompletionSource.
 */
package unnamed;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

public final class IntegrityManagerImpl implements IntegrityManager {
    
    public final ProviderHolder provider;
    
    public IntegrityManagerImpl(ProviderHolder holder) {
        this.provider = holder;
    }
    
    @Override
    public final Task requestIntegrityToken(IntegrityTokenRequest request) {
        ProviderHolder holder = this.provider;
        ServiceClient serviceClient = holder.client;
        // A missing service client gives code -2, and a Play version code under the threshold
        // gives -14.
        if (serviceClient != null) {
            if (PlayVersions.getVersionCode(holder.context) >= 82380000) {
                byte[] bytes;
                try {
                    // Flag value 10 combines Base64.URL_SAFE with NO_WRAP; a malformed string
                    // gives code -13, with the parse error as cause.
                    bytes = Base64.decode(request.b(), 10);
                } catch (IllegalArgumentException exc) {
                    return ThemeUtils.failedTask(new IntegrityException(-13, exc));
                }
                
                Long cloudProjectNumber = request.a();
                holder.logger.debug("requestIntegrityToken(%s)", request);
                CompletionSource completionSource = new CompletionSource();
                IntegrityTaskCallback callback = new IntegrityTaskCallback(holder, completionSource, bytes, cloudProjectNumber, completionSource, request);
                ServiceConnectTask task = new ServiceConnectTask(serviceClient, completionSource, completionSource, callback);
                // The work runs on the client's handler, and the caller gets the source's task at
                // once.
                serviceClient.getHandler().post(task);
                return completionSource.task;
            }
            
            return ThemeUtils.failedTask(new IntegrityException(-14, null));
        }
        
        return ThemeUtils.failedTask(new IntegrityException(-2, null));
    }
    
}
