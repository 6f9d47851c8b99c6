/*
 * main runs this class's single test through JUnit and exits with 0 on success and 1 otherwise.
 * The test launches the activity once. For each input line it finds a static method by name and
 * argument count, converts the JSON arguments, invokes the method and waits for threads the call
 * started. It then prints the activities started and any new toast. GameTest reuses launch, so
 * both install the same certificate before the activity starts.
 */
package com.java.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * The start: plays the host around AppActivity under Robolectric. Each line of standard input is
 * a script call, `method(args)` on Cocos or `Class.method(args)`, args a JSON list; it is called
 * as the engine's reflection bridge calls it, and what it starts and shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The signing certificate that installing a signed APK gives the package. */
    static final String CERTIFICATE = "3082012a300d06092a864886f70d01010105000382011700308201120282010100c0ffee";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static AppActivity launch() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.bytedance");
        // Set on every launch before setupActivity, so the package already carries this signature
        // when AppActivity.onCreate runs.
        info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        // setupActivity drives create, start and resume, so onCreate and the SDK initialisation
        // have run when it returns.
        return Robolectric.setupActivity(AppActivity.class);
    }

    @Test
    public void run() throws Exception {
        // Log lines go to standard output, mixed in order with the call results.
        ShadowLog.stream = System.out;
        AppActivity app = launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            // Threads alive before the call, so the ones it starts can be told apart afterwards.
            Set<Thread> running = Thread.getAllStackTraces().keySet();
            try {
                System.out.println(line + " -> " + call(line));
            } catch (Exception e) {
                System.out.println(line + " failed: " + e);
            }
            // Threads that the call started have done their work once they end or wait in a looper.
            for (int i = 0; i < 200 && Thread.getAllStackTraces().keySet().stream().anyMatch(thread ->
                    !running.contains(thread) && thread.isAlive() && thread.getState() != Thread.State.WAITING); i++) {
                // At most 200 waits of 10 ms, about two seconds, after which the report goes ahead
                // anyway.
                Thread.sleep(10);
            }
            report(app);
        }
    }

    private static Object call(String line) throws Exception {
        // A line without ( gives -1 here, so substring throws and run prints the line as failed.
        int open = line.indexOf('(');
        String name = line.substring(0, open).trim();
        int dot = name.lastIndexOf('.');
        // A name without a dot is looked up on Cocos; otherwise the part before the last dot names
        // a class in this package, for example Global.openApp("x").
        Class<?> type = Class.forName("com.java.game." + (dot < 0 ? "Cocos" : name.substring(0, dot)));
        // The text between the first ( and the last ) is wrapped in brackets and parsed as a JSON
        // array, so an empty pair of brackets gives no arguments.
        JSONArray args = new JSONArray("[" + line.substring(open + 1, line.lastIndexOf(')')) + "]");
        for (Method method : type.getDeclaredMethods()) {
            // The first declared method with a matching name and argument count is taken;
            // overloads with the same count are not told apart.
            if (method.getName().equals(name.substring(dot + 1)) && method.getParameterCount() == args.length()) {
                Object[] values = new Object[args.length()];
                for (int i = 0; i < values.length; i++) {
                    Object arg = args.get(i);
                    boolean number = method.getParameterTypes()[i] == int.class;
                    // JSON null becomes null, an int parameter takes the number's int value and
                    // throws ClassCastException for a non-number, and any other argument becomes
                    // its string form, so 5 given to a String parameter arrives as "5".
                    values[i] = arg == JSONObject.NULL ? null : number ? ((Number) arg).intValue() : String.valueOf(arg);
                }
                method.setAccessible(true);
                // The null target means only static methods can be called; an instance method
                // throws here.
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(line);
    }

    /**
     * Count of toasts already printed; only a rise prints the latest one, so two toasts from one
     * call show as a single line.
     */
    private static int toastsShown;

    private static void report(AppActivity app) {
        // Runs posted main-thread work first, so activities and toasts it starts are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // A chooser is printed together with the intent it wraps.
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started: " + intent.toUri(0) + (inner == null ? "" : " of " + inner.toUri(0)));
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
