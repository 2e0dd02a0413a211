// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (WorkManager): what a new periodic request does to one of the same name.
package androidx.work;

public enum ExistingPeriodicWorkPolicy { KEEP, UPDATE, CANCEL_AND_REENQUEUE }
