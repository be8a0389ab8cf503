package app.crash;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

/** A crash's record, holding its header. */
public class CrashRecord {

    private final CrashType type;
    private Header header;

    public CrashRecord(CrashType type) {
        this.type = type;
    }

    public CrashType getType() {
        return type;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
