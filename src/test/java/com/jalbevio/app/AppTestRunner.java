package com.jalbevio.app;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner that starts the app the way Android does: the manifest's ContentProviders
 * (FirebaseInitProvider, FacebookInitProvider) are created before Application.onCreate.
 * Firebase keeps its apps in a static map shared by all tests of one SDK level: it is cleared
 * before each test so that each gets its own.
 */
public class AppTestRunner extends RobolectricTestRunner {
    // The host is Android: Retrofit then delivers Call callbacks on the main thread, as on a device.
    static { System.setProperty("java.vm.name", "Dalvik"); }

    public AppTestRunner(Class<?> testClass) throws InitializationError { super(testClass); }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
        env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
        try {
            sandbox.getRobolectricClassLoader().loadClass("com.google.firebase.FirebaseApp")
                .getMethod("clearInstancesForTest").invoke(null);
        } catch (ClassNotFoundException ignored) { }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
