package app.crash;

import com.apm.insight.entity.Header;

public interface CrashListener {

    void onHeaderWritten(CrashRecord record, Header header);

    void onUpload(CrashRecord record);
}
