package com.tortazo.threatmetrix;

// The class loader modules are looked up with; it asks the SDK's own loader.
public class TMXModuleClassLoader extends ClassLoader {
    public TMXModuleClassLoader(ClassLoader parent) {
        super(parent);
    }
}
