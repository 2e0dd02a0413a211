/*
 * Implements a zero-argument function whose result is picked by a byte code fixed at construction.
 * Each call to invoke() switches on that code and returns an object such as a plugin-made helper,
 * a timestamp, a Unit or Boolean constant, a holder around a singleton, or a database method found
 * by reflection. Nothing is cached here, so codes that construct objects build a new one on every
 * invoke(). Codes with no case of their own, negative ones included, fall through to the default.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.velrilio.appstate.AppStatePlugin;
import com.velrilio.camera.CameraPlugin;
import com.velrilio.firebase.FirebasePlugin;
import com.velrilio.review.LaunchReviewPlugin;
import com.velrilio.screenshot.ScreenshotPlugin;
import com.velrilio.splashscreen.SplashScreenPlugin;
import com.tortazo.threatmetrix.TMXProfiling;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionFunction implements Function0 {
    // Selects which value invoke() produces.
    public final byte classId;

    public ActionFunction(byte b) {
        this.classId = b;
    }

    /**
     * The object argument is ignored and only the code is stored, so both constructors behave the
     * same.
     */
    public ActionFunction(Object obj, byte b) {
        this.classId = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Stays null when a reflective lookup below fails, so cases 10 and 11 return null instead
        // of throwing.
        Method method = null;
        switch (this.classId) {
            case 0:
                return ConfigConstants.values.lookup(2147418112) + 65536;
            case 1:
                return AppStatePlugin.getProcessLifecycle();
            case 2:
                return CameraPlugin.createGalleryPicker();
            case 3:
                AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
                return new InstanceHolder(appContextHolder);
            case 4:
                return new Date();
            case 5:
                return Factories.createAutoScrollerViewModel();
            case 6:
                return Boolean.TRUE;
            case 7:
                return FilesystemPlugin.d();
            case 8:
                return FirebasePlugin.createMessaging();
            case 9:
                return FirebasePlugin.createAuth();
            case 10:
                try {
                    // Looks up the hidden getThreadSession method on SQLiteDatabase and makes it
                    // accessible; any Throwable, such as NoSuchMethodException, is swallowed.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable unused) {
                }
                return method;
            case 11:
                try {
                    // Takes a Method from the lazy holder and searches its return type for
                    // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal); a
                    // null method or null return type also yields null.
                    Method method2 = (Method) SqliteSessionMethods.lazyMethod.getValue();
                    if (method2 != null) {
                        Class<?> returnType = method2.getReturnType();
                        if (returnType != null) {
                            method = returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                } catch (Throwable unused2) {
                }
                return method;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return LaunchReviewPlugin.createLaunchMarketImpl();
            case 15:
                return LaunchReviewPlugin.createLaunchRateImpl();
            case 16:
                // Boxes the current wall-clock time in milliseconds; case 4 gives the same kind of
                // instant as a Date.
                return Long.valueOf(System.currentTimeMillis());
            case 17:
                return ScreenshotPlugin.createScreenCaptureDetector();
            case 18:
                return SplashScreenPlugin.createSplashScreen();
            case 19:
                ChannelIntegrationSerializer channelIntegrationSerializer = ChannelIntegrationSerializer.INSTANCE;
                return new InstanceHolder(channelIntegrationSerializer);
            case 20:
                return TMXProfiling.getInstance();
            case 21:
                // Reads the locale at call time, so a locale change applies to formatters built
                // after it.
                Locale locale = ((LocaleSettings) ((LocaleRepository) LocaleHolder.settingsLazy.getValue()).settings).getLocale();
                return new TextFormatter(locale);
            default:
                // Reached for any code outside 0 to 21.
                return new AutoCloseHandler((byte) 0);
        }
    }
}
