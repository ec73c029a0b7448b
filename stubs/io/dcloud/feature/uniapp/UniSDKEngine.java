// Stand-in for the uni-app host's engine: it keeps the module classes that plug-ins register, by the name pages call.
package io.dcloud.feature.uniapp;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.common.UniModule;

public class UniSDKEngine {
    private static final Map<String, Class<? extends UniModule>> modules = new HashMap<>();

    public static void registerUniModule(String moduleName, Class<? extends UniModule> moduleClass) {
        modules.put(moduleName, moduleClass);
    }

    public static Class<? extends UniModule> getUniModule(String moduleName) {
        return modules.get(moduleName);
    }
}
