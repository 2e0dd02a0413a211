// Stand-in for androidx.work.ExistingWorkPolicy (WorkManager): what unique work does with a namesake.
package androidx.work;

public enum ExistingWorkPolicy { REPLACE, KEEP, APPEND, APPEND_OR_REPLACE }
