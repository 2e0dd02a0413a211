/*
 * Posts one fixed, decoded message to the engine's shared static reporter when run, so the report
 * can be scheduled on another thread; run() never uses the stored owner.
 */
package app.device;

class ReportRunnable implements Runnable{

    static String reportMessage;
    final ProfilingEngine owner;

    static {
        // Set the decoder seeds, then decode the strings
        StringPool.seedA = 6859;
        StringPool.seedB = 4146;
        initStrings(false);
    }

    public ReportRunnable(ProfilingEngine ctx) {
        this.owner = ctx;
    }
    
    public static void initStrings(boolean x) {
        if (x) {
            initStrings(false);
        }

        reportMessage = StringPool.decode("");
    }

    @Override
    public void run() {
        ProfilingEngine.reporter.report(reportMessage);
    }
}
