// The console: plays the Dart side and the device's part for the app, inside Robolectric, reading
// command lines (see the README) from standard input until its end.
package console;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.*;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.*;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import com.example.flutter_ad_project.MainActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.*;
import java.io.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.*;
import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Console {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Console.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final AtomicInteger pending = new AtomicInteger();
    private final List<AccessibilityServiceInfo> services = new ArrayList<>();
    private MainActivity main;
    private DartExecutor dart;

    @Test
    public void session() throws Exception {
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        main = (MainActivity) stack.get(0).get();
        // The id Android gives an app: 16 lowercase hex digits.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", new Random().nextLong()));
        dart = main.getFlutterEngine().getDartExecutor();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try { if (!line.isBlank()) run(line.trim()); idle(); } catch (Throwable e) { out("error: " + e); e.printStackTrace(); }
        }
        for (int i = 0; i < 50 && pending.get() > 0; i++) { Thread.sleep(100); idle(); }
    }

    private void run(String line) throws Exception {
        String[] p = line.split("\\s+", 4);
        switch (p[0]) {
            case "call" -> {
                boolean[] done = {false, false}; // answered, counted as pending
                dart.call(p[1], new MethodCall(p[2], p.length > 3 ? parse(p[3]) : null), new MethodChannel.Result() {
                    void reply(String s) { synchronized (done) { out(s); if (done[1] && !done[0]) pending.decrementAndGet(); done[0] = true; } }
                    public void success(Object o) { reply("success " + json(o)); }
                    public void error(String c, String m, Object d) { reply("error " + c + " " + m + (d == null ? "" : " " + json(d))); }
                    public void notImplemented() { reply("notImplemented"); }
                });
                synchronized (done) { if (!done[0]) { out("pending"); done[1] = true; pending.incrementAndGet(); } }
            }
            case "listen" -> {
                if (!dart.listen(p[1], null, new EventChannel.EventSink() {
                    public void success(Object o) { out("event " + p[1] + " " + json(o)); }
                    public void error(String c, String m, Object d) { out("event " + p[1] + " error " + c + " " + m); }
                    public void endOfStream() { out("event " + p[1] + " end"); }
                })) out("error: nothing streams on " + p[1]);
            }
            case "cancel" -> { if (!dart.cancel(p[1], null)) out("error: nothing streams on " + p[1]); }
            case "view" -> {
                var f = main.getFlutterEngine().getPlatformViewRegistry().getFactory(p[1]);
                if (f == null) { out("error: no factory for " + p[1]); return; }
                View v = f.create(main, Integer.parseInt(p[2]), p.length > 3 ? parse(p[3]) : null).getView();
                if (v.getParent() == null) main.addContentView(v, new ViewGroup.LayoutParams(-1, -1));
                idle();
                tree(v, "");
            }
            case "screen" -> {
                Activity a = top();
                out("activity " + a.getClass().getName());
                tree(root(a.getWindow()), "  ");
                Dialog d = dialog(a);
                if (d != null) { out("dialog " + d.getClass().getName()); tree(root(d.getWindow()), "  "); }
            }
            case "click" -> {
                Activity a = top();
                Dialog d = dialog(a);
                View v = find((d != null ? d.getWindow() : a.getWindow()).getDecorView(), line.substring(5).trim());
                if (v == null) { out("error: no shown view with that text"); return; }
                while (!v.isClickable() && v.getParent() instanceof View up) v = up;
                v.performClick();
            }
            case "location" -> {
                LocationManager lm = main.getSystemService(LocationManager.class);
                for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location l = new Location(provider);
                    l.setLatitude(Double.parseDouble(p[1]));
                    l.setLongitude(Double.parseDouble(p[2]));
                    l.setTime(System.currentTimeMillis());
                    l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(lm).setLastKnownLocation(provider, l);
                    shadowOf(lm).simulateLocation(l);
                }
            }
            case "file" -> {
                String[] f = line.split("\\s+", 3);
                File file = new File(main.getFilesDir(), f[1]);
                try (Writer w = new FileWriter(file)) { w.write(f.length > 2 ? f[2] : ""); }
                out("file " + file.getPath());
            }
            case "service" -> {
                ComponentName c = ComponentName.unflattenFromString(p[1]);
                if (c == null) { out("error: not a <package>/<class>"); return; }
                AccessibilityServiceInfo info = new AccessibilityServiceInfo();
                ResolveInfo r = new ResolveInfo();
                r.serviceInfo = new ServiceInfo();
                r.serviceInfo.packageName = c.getPackageName();
                r.serviceInfo.name = c.getClassName();
                ReflectionHelpers.setField(info, "mResolveInfo", r);
                ReflectionHelpers.setField(info, "mComponentName", c);
                services.add(info);
                ShadowAccessibilityManager am = Shadow.extract(main.getSystemService(AccessibilityManager.class));
                am.setInstalledAccessibilityServiceList(services);
                am.setEnabledAccessibilityServiceList(services);
                am.setEnabled(true);
            }
            default -> out("error: unknown command " + p[0]);
        }
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static synchronized void out(String s) { System.out.println(s); System.out.flush(); }

    /** Launches what the app started, drops what finished, as Android would; returns the top. */
    private Activity top() throws Exception {
        // Every started intent pushes a new activity on top. Android would also honour intent
        // flags such as FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, and the launch modes
        // declared in the manifest, which can reuse or clear activities already on the stack.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; idle()) {
            if (i.getComponent() == null && i.setComponent(i.resolveActivity(main.getPackageManager())).getComponent() == null) {
                out("error: no activity for " + i + ", data " + i.getData());
                continue;
            }
            var below = stack.get(stack.size() - 1).pause();
            stack.add(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup());
            below.stop();
        }
        // Only finishing activities at the top are removed, and no result reaches the activity
        // below. Android also drops finished activities further down the stack, and calls
        // onActivityResult on the caller when an activity started for a result finishes.
        for (int n = stack.size() - 1; n > 0 && stack.get(n).get().isFinishing(); n--, idle()) {
            var gone = stack.remove(n).pause();
            stack.get(n - 1).restart().resume();
            gone.stop().destroy();
        }
        return stack.get(stack.size() - 1).get();
    }

    /** The newest showing dialog of that activity: the others sit behind it. */
    private static Dialog dialog(Activity owner) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        shown.add(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i) != null && shown.get(i).isShowing() && owner(shown.get(i).getContext()) == owner) return shown.get(i);
        return null;
    }

    private static Context owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper w) c = w.getBaseContext();
        return c;
    }

    private static View root(Window w) { return w.getDecorView().findViewById(android.R.id.content); }

    private static void tree(View v, String ind) {
        String n = v.getClass().getSimpleName();
        StringBuilder s = new StringBuilder(ind).append(n.isEmpty() ? v.getClass().getName() : n);
        if (v.getId() != View.NO_ID) try { s.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException e) { s.append(v.getId()); }
        if (v instanceof TextView t) s.append(" \"").append(String.valueOf(t.getText()).replace("\n", "\\n")).append('"');
        if (v.getVisibility() != View.VISIBLE) s.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        out(s.toString());
        // What a hidden view holds does not show.
        if (v instanceof ViewGroup g && v.getVisibility() == View.VISIBLE) for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), ind + "  ");
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView t && text.equals(String.valueOf(t.getText()))) return v;
        View f = null;
        if (v instanceof ViewGroup g) for (int i = 0; f == null && i < g.getChildCount(); i++) f = find(g.getChildAt(i), text);
        return f;
    }

    /** JSON as Flutter's codec gives it: 3 an Integer, 3.0 a Double, objects maps, arrays lists. */
    static Object parse(String text) throws JSONException {
        JSONTokener t = new JSONTokener(text);
        Object v = plain(t.nextValue());
        if (t.more()) throw new JSONException("more than one value");
        return v;
    }

    private static Object plain(Object v) throws JSONException {
        if (v instanceof JSONObject o) {
            Map<String, Object> m = new HashMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) { String key = k.next(); m.put(key, plain(o.get(key))); }
            return m;
        }
        if (v instanceof JSONArray a) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(plain(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    static String json(Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(JSONObject.quote(String.valueOf(k)) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        return JSONObject.quote(o.toString());
    }
}
