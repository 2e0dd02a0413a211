/*
 * Static helpers for a UAE PASS login plugin. They read the configured environment from string
 * resources and map it to the library Environment, the UAE PASS app package and the service hosts.
 * They also choose the language from the call arguments and pick the mobile or web flow depending
 * on whether that app is installed. isSingleRedirectScheme checks which installed activities
 * answer the app's redirect scheme. It accepts a single handler only if it is this app or a
 * suffixed variant, and several handlers only if each comes from an allowed prefix with a matching
 * signature.
 */
package com.velrilio.uaepass;

import ae.belvatro.libraryuaepass.business.Environment;
import ae.belvatro.libraryuaepass.business.Language;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.cordova.CordovaArgs;

class UAEPassPluginHelper {

    private static final String UAE_PASS_QA_PACKAGE_ID = "ae.uaepass.mainapp.qa";
    private static final String UAE_PASS_STG_PACKAGE_ID = "ae.uaepass.mainapp.stg";
    private static final String UAE_PASS_PACKAGE_ID = "ae.uaepass.mainapp";
    private static final String FLOW_TYPE_MOBILE = "urn:digitalid:authentication:flow:mobileondevice";
    private static final String FLOW_TYPE_WEB = "urn:safelayer:tws:policies:authentication:level:low";
    /**
     * Only these two names pass getEnvironmentValue, and they are compared after upper-casing.
     */
    private static final Set<String> VALID_ENVIRONMENTS = new HashSet<>(Arrays.asList("PRODUCTION", "STAGING"));
    /**
     * An extra redirect handler passes only if its package starts with one of these prefixes,
     * trailing dot included, and it is signed with the same certificate as this app.
     */
    private static final Set<String> validPackagePrefixes = new HashSet<>();

    static {
        validPackagePrefixes.add("com.velrilio.");
        validPackagePrefixes.add("com.kapital.");
        validPackagePrefixes.add("com.shares.");
        validPackagePrefixes.add("com.investmate.");
    }

    private UAEPassPluginHelper() {
    }

    static String getString(Context context, String resName) throws Exception {
        // getIdentifier returns 0 when this package has no string resource of that name, and that
        // case becomes a checked exception.
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        if (id == 0) {
            throw new Exception("String with resName " + resName + " not found");
        } else {
            return context.getResources().getString(id);
        }
    }

    static String getEnvironmentValue(Context context) throws Exception {
        // Locale.ENGLISH keeps the upper-casing independent of the device locale, so "staging"
        // becomes "STAGING" even in a Turkish locale, where i would otherwise map to a dotted
        // capital.
        String env = getString(context, "uaepass_plugin_environment")
                .toUpperCase(Locale.ENGLISH);

        if (!VALID_ENVIRONMENTS.contains(env)) {
            throw new RuntimeException("Error: " + env + " is not valid");
        }

        return env;
    }

    static Language getLanguageFromArg(CordovaArgs args) {
        // English is the default. A missing or non-boolean first argument keeps it, and only true
        // selects Arabic.
        Language language = Language.EN;
        try {
            boolean isUar = args.getBoolean(0);

            if (isUar) {
                language = Language.AR;
            }
        } catch (Exception ignored) {
        }

        return language;
    }

    static String getFlowType(Context context, String environmentValue) {
        boolean isUAEPassInstalled = true;

        // An environment with no package mapping throws from getPackageForEnvironment before the
        // install check runs.
        String packageName = getPackageForEnvironment(environmentValue);
        try {
            // Only the package's presence matters: NameNotFoundException means the UAE PASS app
            // for that environment is absent, so the web flow is chosen.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            isUAEPassInstalled = false;

        }

        return isUAEPassInstalled ? FLOW_TYPE_MOBILE : FLOW_TYPE_WEB;
    }

    static String[] getCleanUrls(String environmentValue) {
        // Example: STAGING gives the prefix stg-, producing hosts such as stg-id and stg-apis,
        // while PRODUCTION gives no prefix and the bare id, ids, api and apis hosts.
        String additionalText = getShortEnvironment(environmentValue);
        String idUrl = String.format("https://%sid.uaepass.ae/", additionalText);
        String idsUrl = String.format("https://%sids.uaepass.ae/", additionalText);
        String apiUrl = String.format("https://%sapi.uaepass.ae/", additionalText);
        String apisUrl = String.format("https://%sapis.uaepass.ae/", additionalText);

        return new String[]{idUrl, idsUrl, apiUrl, apisUrl};
    }

    private static String getShortEnvironment(String environmentValue) {
        switch (environmentValue) {
            case "QA":
                return "qa-";
            case "STAGING":
                return "stg-";
            case "DEV":
                return "dev-";
            // Any other value, PRODUCTION included, adds no prefix.
            default:
                return "";
        }
    }

    static Environment getEnvironment(String environmentValue) {
        switch (environmentValue) {
            case "QA":
                return Environment.QA.INSTANCE;
            case "STAGING":
                return Environment.STAGING.INSTANCE;
            case "DEV":
                return Environment.DEV.INSTANCE;
            // Unrecognised values, PRODUCTION included, fall back to the production environment.
            default:
                return Environment.PRODUCTION.INSTANCE;
        }
    }

    static String getPackageForEnvironment(String environmentValue) {
        switch (environmentValue) {
            case "QA":
                return UAE_PASS_QA_PACKAGE_ID;
            case "STAGING":
                return UAE_PASS_STG_PACKAGE_ID;
            // PROD and PRODUCTION both map to the main app package; DEV and any other value throw.
            case "PROD":
                return UAE_PASS_PACKAGE_ID;
            case "PRODUCTION":
                return UAE_PASS_PACKAGE_ID;
            default:
                throw new RuntimeException("Wrong Environment = " + environmentValue);
        }
    }

    static boolean isSingleRedirectScheme(Context context, String scheme, String callbackSchemeActivity) {
        // Starts as true, so an exception thrown before any decision leaves the scheme treated as
        // having a single handler.
        boolean result = true;

        try {
            PackageManager pm = context.getPackageManager();

            Uri uri = (new Uri.Builder())
                    .scheme(scheme)
                    .authority(callbackSchemeActivity)
                    .build();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);

            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
            // A scheme that no activity handles is accepted as single.
            if (resolveInfoList.isEmpty()) {
                return true;
            } else if (resolveInfoList.size() > 1) {
                // With two or more handlers, each one with a package name must start with an
                // allowed prefix and share this app's signature. The first handler that fails sets
                // the result to false, and handlers with a null package name are skipped.
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    ActivityInfo ai = resolveInfo.activityInfo;
                    if (ai.packageName == null) {
                        continue;
                    }
                    boolean isValid = false;
                    for (String validPackage : validPackagePrefixes) {
                        if (ai.packageName.startsWith(validPackage)
                                && pm.checkSignatures(context.getPackageName(), ai.packageName)
                                == PackageManager.SIGNATURE_MATCH) {
                            isValid = true;
                            break;
                        }
                    }

                    if (!isValid) {
                        result = false;
                        break;
                    }
                }
            } else {
                // With exactly one handler, its package, plain or with .test or .preprod appended,
                // must equal this app's package; for example, a handler x.y is accepted for an app
                // named x.y.test.
                ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
                result = UAEPassPluginHelper.equalsWithSuffix(activityInfo, context, "")
                        || UAEPassPluginHelper.equalsWithSuffix(activityInfo, context, ".test")
                        || UAEPassPluginHelper.equalsWithSuffix(activityInfo, context, ".preprod");
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    static boolean isAlwaysFinishActivities(Context context) {
        try {
            // Reads the developer option that destroys each activity once the user leaves it. A
            // missing setting counts as 0, and any failure to read it gives false.
            if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    private static boolean equalsWithSuffix(ActivityInfo info, Context context, String additionSuffix) {
        // The suffix is appended to the handler's package, not to the app's package, before the
        // comparison.
        return (info.packageName + additionSuffix).equals(context.getPackageName());
    }
}
