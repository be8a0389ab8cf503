package app.crash;

import com.apm.insight.entity.Header;

public final class CrashHeaderWriter {

    /** Writes the header into the record and tells the listener. */
    public static void write(CrashRecord record, Header header, CrashListener listener) {
        record.setHeader(header);
        listener.onHeaderWritten(record, header);
    }
}
