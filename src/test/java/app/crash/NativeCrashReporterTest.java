/*
 * Runs one collect call of the native crash reporter with a recording listener. It expects exactly
 * one header write carrying the configured aid, the app version and a crash time, a header marked
 * finished, and no upload.
 */
package app.crash;

import static org.junit.Assert.*;

import com.apm.insight.entity.Header;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeCrashReporterTest {

    @Test
    public void nativeCrashEndsWithWrittenHeaderAndNoUpload() {
        List<CrashRecord> written = new ArrayList<>();
        List<Header> headers = new ArrayList<>();
        List<CrashRecord> uploads = new ArrayList<>();
        // Records every callback separately, so the assertions can count header writes and uploads
        // on their own.
        CrashListener listener = new CrashListener() {
            @Override public void onHeaderWritten(CrashRecord record, Header header) {
                written.add(record);
                headers.add(header);
            }
            @Override public void onUpload(CrashRecord record) {
                uploads.add(record);
            }
        };
        // collect gets null here, and the test still expects a header write from it.
        new NativeCrashReporter(RuntimeEnvironment.getApplication(), new CrashConfig("1128", "2.3.0"), listener)
            .collect(null);

        assertEquals(1, written.size());
        Header header = written.get(0).getHeader();
        // The header passed to the listener must be the very object the record holds, not an equal
        // copy.
        assertSame(headers.get(0), header);
        assertEquals("1128", header.get("aid"));
        assertEquals("2.3.0", header.get("app_version"));
        assertNotNull(header.get("crash_time"));
        assertTrue(header.isFinished());
        assertTrue(uploads.isEmpty());
    }
}
