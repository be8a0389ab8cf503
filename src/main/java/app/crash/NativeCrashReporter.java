/*
 * Collects native crash records through the shared CrashCollector stage pipeline, letting the base
 * class handle each stage first and then doing header work for stages 0 to 2. It runs
 * synchronously, never uploads, and does nothing when a report finishes.
 */
package app.crash;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;
import com.apm.insight.nativecrash.NativeCrashCollector;

class NativeCrashReporter extends CrashCollector {

    NativeCrashReporter(Context context, CrashConfig config, CrashListener listener) {
        super(CrashType.NATIVE, context, config, listener);
    }

    @Override
    public CrashRecord handleStage(int stage, CrashRecord record) {
        CrashRecord res = super.handleStage(stage, record);
        if (stage == 0) {
            Header h = Header.a(config);
            h.k();
            res.setHeader(h);
            CrashHeaderWriter.write(res, h, listener);
        } else if (stage == 1) {
            // Stages 1 and 2 reuse the header attached to the record at stage 0, so they rely on
            // stage 0 having run on that same record first.
            Header h = res.getHeader();
            h.m();
            h.o();
        } else if (stage == 2) {
            Header.c(res.getHeader());
        }
        // Stages other than 0, 1 and 2 get the base class result back unchanged.
        return res;
    }

    @Override
    protected void onReportFinished(CrashRecord record) {

    }

    @Override
    protected boolean isUploadEnabled() {
        return false;
    }

    @Override
    public int getCollectorType() {
        return NativeCrashCollector.a();
    }

    @Override
    protected boolean isAsync() {
        return false;
    }
}
