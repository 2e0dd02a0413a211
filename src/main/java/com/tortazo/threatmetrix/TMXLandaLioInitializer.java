/*
 * Defines a module initializer. The static blocks set the seed fields first and then decode four
 * strings. initialize uses two of those strings to reflectively call a static no-argument method,
 * passes its Boolean result to ActionHandler.dbAction, and then pairs the third string with the
 * object built by a new ModuleSupport.
 */
package com.tortazo.threatmetrix;

import support.ActionHandler;
import support.ModuleSupport;

import android.util.Pair;

public final class TMXLandaLioInitializer implements TMXModuleInitializerInterface {

    public static int moduleSeed;

    static {
        // This block comes before the one that calls initStrings, and static blocks run in order,
        // so keySeed and keyOffset are already set when ModuleSupport.decode first runs.
        ModuleSupport.keySeed = 2015;
        moduleSeed = 8292;
        ModuleSupport.keyOffset = 2583;
    }


    static String initializerClassName;
    static String initializerMethodName;
    static String initializerKey;
    static String moduleVersion;

    /**
     * When repeat is true, this calls itself once with false, so the four fields are decoded
     * twice; with false they are decoded once.
     */
    public static void initStrings(boolean repeat) {
        if (repeat) {
            initStrings(false);
        }
        moduleVersion = ModuleSupport.decode("");
        initializerClassName = ModuleSupport.decode("");
        initializerKey = ModuleSupport.decode("");
        initializerMethodName = ModuleSupport.decode("");
    }

    static {
        initStrings(false);
    }

    @Override
    public String getModuleVersion() {
        return moduleVersion;
    }

    @Override
    public String getNativeLibName() {
        return null;
    }

    @Override
    public Pair<String, Object> initialize() {
        try {
            // The invoked method must be static and take no arguments, because invoke receives a
            // null target and no argument list; a result that is not a Boolean fails the cast.
            ActionHandler.dbAction(
                    (Boolean) Class.forName(initializerClassName).
                            getMethod(initializerMethodName).invoke(null)
            );
            ModuleSupport customObject = new ModuleSupport();

            return new Pair<>(initializerKey, customObject.buildModule());
        } catch (Throwable th) {
            // Any failure, including checked reflection exceptions, propagates unwrapped, and the
            // throw keyword only satisfies the compiler.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the same throwable object is thrown.
        throw (T) th;
    }
}
