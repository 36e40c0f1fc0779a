import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs each test method in a new MicroEmulator device (240x320, memory RMS) in which GameMIDlet
 * has been started as the emulator starts it; the test class is loaded by the MIDlet's class
 * loader, so the test uses the game's own classes. The game's repaints are dropped: the test
 * steps frames with Game.frames. A platform request is recorded in the system property
 * "platformRequest".
 */
public class Emulated extends BlockJUnit4ClassRunner {

    /** JUnit's classes that the test class must share with this runner. */
    private static final Class<?>[] JUNIT = { Test.class, Test.None.class, Before.class, After.class, RunWith.class };

    public Emulated(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        try {
            Class<?> fresh = start(null).loadClass(getTestClass().getName());
            BlockJUnit4ClassRunner runner = new BlockJUnit4ClassRunner(fresh);
            runner.filter(Filter.matchMethodDescription(Description.createTestDescription(fresh, method.getName())));
            runner.run(notifier);
        } catch (Exception e) {
            notifier.fireTestFailure(new Failure(describeChild(method), e));
        }
    }

    private static String folderOf(Class<?> c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** Starts GameMIDlet in a new emulator, on the given record store folder (null: in memory). */
    public static ClassLoader start(String rmsFolder) throws Exception {
        final EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent display = new NoUiDisplayComponent() {
                public void repaintRequest(int x, int y, int width, int height) {
                    // the test paints the frames itself (Game.frames)
                }
            };
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return display;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                System.setProperty("platformRequest", url);
                return false;
            }
        };
        if (rmsFolder != null) {
            System.setProperty("user.home", rmsFolder);
        }
        Common emulator = new Common(context);
        String classes = folderOf(GameMIDlet.class);
        String tests = folderOf(Emulated.class);
        emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", rmsFolder == null ? "memory" : "file",
                "--resizableDevice", "240", "320", "--appclasspath", classes + File.pathSeparator + tests,
                "--appclassloader", "delegating", "GameMIDlet")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        emulator.initMIDlet(true);
        // showNotify comes on the emulator's event thread: wait for it before the test presses keys
        final CountDownLatch shown = new CountDownLatch(1);
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
            public void run() {
                shown.countDown();
            }
        });
        shown.await(10, TimeUnit.SECONDS);
        MIDletClassLoader loader = (MIDletClassLoader) MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        for (Class<?> annotation : JUNIT) {
            loader.disableClassPreporcessing(annotation);
        }
        return loader;
    }
}
