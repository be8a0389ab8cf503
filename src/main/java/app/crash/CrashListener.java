package app.crash;

import com.apm.insight.entity.Header;

import e2.CrashRecord;

public interface CrashListener {

    void onHeaderWritten(CrashRecord record, Header header);

    void onUpload(CrashRecord record);
}
