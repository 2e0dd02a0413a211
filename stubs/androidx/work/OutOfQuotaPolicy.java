// Stand-in for androidx.work.OutOfQuotaPolicy (WorkManager): what an expedited request does past its quota.
package androidx.work;

public enum OutOfQuotaPolicy { RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST }
