/*
 * Lazily computed values for a PDF download worker, chosen by the byte kind. Kind 0 turns a string
 * read from the worker's b.b store into an integer through its hash. Kind 1 sets up the download
 * channel and builds a notification titled with the display file name. Any other kind returns the
 * worker's b().
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.velrilio.filedownloader.PublicPdfDownloadWorker;

import kotlin.jvm.functions.Function0;

public final class PdfDownloadNotification implements Function0 {
    public final byte kind;
    public final PublicPdfDownloadWorker worker;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object result = null;
        int i = this.kind;
        FutureOwner owner = this.worker;
        switch (i) {
            case 0:
                String value = owner.b.b.c("");
                // When the value is missing, CoroutineErrors.o is called and, if it returns rather
                // than throws, null is the result.
                if (value != null) {
                    // For example, the string "abc" yields 96354.
                    result = Integer.valueOf(value.hashCode());
                } else {
                    CoroutineErrors.o("Required value was null.");
                }
                return result;
            case 1:
                Context context = owner.a;
                context.getClass();
                AuthenticatorTypes.o(context, "FileDownloaderPluginPublicPdfDownloadingChannel", "PDF download");
                String displayFileName = owner.b.b.c("displayFileName");
                if (displayFileName != null) {
                    result = new wx5(context, "FileDownloaderPluginPublicPdfDownloadingChannel");
                    wx5 builder = (wx5) result;
                    builder.e = wx5.c(displayFileName);
                    builder.m = 0;
                    // The icon is resolved from the platform download icon and written straight
                    // onto the builder's underlying Notification.
                    int icon = AuthenticatorTypes.P(context, android.R.drawable.stat_sys_download);
                    Notification notification = builder.N;
                    notification.icon = icon;
                    builder.l(100, 0, false);
                } else {
                    CoroutineErrors.o("Required value was null.");
                }
                return result;
            default:
                return owner.b();
        }
    }

    public PdfDownloadNotification(PublicPdfDownloadWorker worker, byte kind) {
        this.kind = kind;
        this.worker = worker;
    }
}
