package l2;

import com.apm.insight.entity.Header;

import app.crash.CrashListener;
import e2.CrashRecord;

public final class CrashHeaderWriter {

    /** Writes the header into the record and tells the listener. */
    public static void write(CrashRecord record, Header header, CrashListener listener) {
        record.setHeader(header);
        listener.onHeaderWritten(record, header);
    }
}
