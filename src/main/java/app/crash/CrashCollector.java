package app.crash;

import android.content.Context;

import com.apm.insight.CrashType;

public abstract class CrashCollector {

    protected final CrashType type;
    protected final Context context;
    protected final CrashConfig config;
    protected final CrashListener listener;

    protected CrashCollector(CrashType type, Context context, CrashConfig config, CrashListener listener) {
        this.type = type;
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    /** Gives the record to go on with: the one given, or a new one for none. */
    public CrashRecord handleStage(int stage, CrashRecord record) {
        return record != null ? record : new CrashRecord(type);
    }

    protected abstract void onReportFinished(CrashRecord record);

    protected abstract boolean isUploadEnabled();

    public abstract int getCollectorType();

    protected abstract boolean isAsync();

    /**
     * Runs stages 0, 1 and 2 in order, hands the record to the listener for upload where uploads
     * are on, then finishes the report; on a worker thread where the collector is async.
     */
    public void collect(CrashRecord record) {
        Runnable run = () -> {
            CrashRecord res = record;
            for (int stage = 0; stage <= 2; stage++) {
                res = handleStage(stage, res);
            }
            if (isUploadEnabled()) {
                listener.onUpload(res);
            }
            onReportFinished(res);
        };
        if (isAsync()) {
            new Thread(run, "crash-collector").start();
        } else {
            run.run();
        }
    }
}
