// Stand-in for androidx.work.WorkManager: runs each enqueued worker at once on a background thread
// (constraints count as met) and keeps every request's WorkInfo, which getWorkInfoById answers as it
// is and the LiveData and Flow of it follow. Periodic work is kept enqueued:
// its first run is an interval away, past the end of a session here.
package androidx.work;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<UUID, Job> jobs = new ConcurrentHashMap<>();
    private final Map<String, List<UUID>> uniqueNames = new ConcurrentHashMap<>();
    private final Map<String, PeriodicWorkRequest> periodic = new ConcurrentHashMap<>();

    private static final class Job {
        final OneTimeWorkRequest request;
        volatile WorkInfo.State state = WorkInfo.State.ENQUEUED;
        volatile Data output = Data.EMPTY;
        volatile ListenableWorker worker;
        final MutableStateFlow<WorkInfo> flow;
        final MutableLiveData<WorkInfo> live;

        Job(OneTimeWorkRequest request) {
            this.request = request;
            flow = StateFlowKt.MutableStateFlow(info());
            live = new MutableLiveData<>(info());
        }

        void set(WorkInfo.State state, Data output) {
            this.output = output;
            this.state = state;
            flow.setValue(info());
            live.postValue(info());
        }

        WorkInfo info() {
            return new WorkInfo(request.getId(), state, request.getTags(), output);
        }
    }

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        // A new application is a new process, with a WorkManager of its own.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new WorkManager(context);
        return instance;
    }

    public WorkManager enqueue(OneTimeWorkRequest request) {
        Job job = new Job(request);
        jobs.put(request.getId(), job);
        executor.execute(() -> run(job));
        return this;
    }

    public WorkManager enqueue(List<OneTimeWorkRequest> requests) {
        for (OneTimeWorkRequest request : requests) enqueue(request);
        return this;
    }

    public synchronized WorkManager enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        List<UUID> existing = uniqueNames.computeIfAbsent(uniqueWorkName, k -> Collections.synchronizedList(new ArrayList<>()));
        boolean running = false;
        for (UUID id : existing) running |= !jobs.get(id).state.isFinished();
        if (running && policy == ExistingWorkPolicy.KEEP) return this;
        if (policy == ExistingWorkPolicy.REPLACE) cancelUniqueWork(uniqueWorkName);
        // APPEND and APPEND_OR_REPLACE start the new request at once beside unfinished ones;
        // AndroidX runs it only after them.
        existing.add(request.getId());
        return enqueue(request);
    }

    public synchronized WorkManager enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        if (policy != ExistingPeriodicWorkPolicy.KEEP || !periodic.containsKey(uniqueWorkName)) periodic.put(uniqueWorkName, request);
        return this;
    }

    public void cancelWorkById(UUID id) {
        Job job = jobs.get(id);
        if (job != null) cancel(job);
    }

    public void cancelAllWorkByTag(String tag) {
        for (Job job : jobs.values()) if (job.request.getTags().contains(tag)) cancel(job);
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        List<UUID> ids = uniqueNames.get(uniqueWorkName);
        if (ids != null) for (UUID id : new ArrayList<>(ids)) cancelWorkById(id);
        periodic.remove(uniqueWorkName);
    }

    public Future<WorkInfo> getWorkInfoById(UUID id) {
        Job job = jobs.get(id);
        return CompletableFuture.completedFuture(job == null ? null : job.info());
    }

    public LiveData<WorkInfo> getWorkInfoByIdLiveData(UUID id) {
        // An unknown id throws NullPointerException here; AndroidX gives LiveData holding null.
        return jobs.get(id).live;
    }

    public Flow<WorkInfo> getWorkInfoByIdFlow(UUID id) {
        // An unknown id throws here too; AndroidX's Flow emits null.
        return jobs.get(id).flow;
    }

    public List<WorkInfo> getWorkInfosByTag(String tag) {
        // Answers at once with a List; AndroidX returns a ListenableFuture of it.
        List<WorkInfo> infos = new ArrayList<>();
        for (Job job : jobs.values()) if (job.request.getTags().contains(tag)) infos.add(job.info());
        for (PeriodicWorkRequest request : periodic.values()) {
            if (request.getTags().contains(tag)) infos.add(new WorkInfo(request.getId(), WorkInfo.State.ENQUEUED, request.getTags(), Data.EMPTY));
        }
        return infos;
    }

    private void cancel(Job job) {
        if (job.state.isFinished()) return;
        job.set(WorkInfo.State.CANCELLED, job.output);
        ListenableWorker worker = job.worker;
        if (worker != null) worker.stop();
    }

    private void run(Job job) {
        if (job.state != WorkInfo.State.ENQUEUED) return;
        job.set(WorkInfo.State.RUNNING, Data.EMPTY);
        ListenableWorker.Result result;
        try {
            WorkerParameters params = new WorkerParameters(job.request.getId(), job.request.inputData, job.request.getTags());
            job.worker = job.request.workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
            result = job.worker.runWork();
        } catch (Throwable e) {
            result = ListenableWorker.Result.failure();
        }
        if (job.state == WorkInfo.State.CANCELLED) return;
        // A Retry result ends as FAILED here; AndroidX puts the work back in ENQUEUED and runs it
        // again after a backoff.
        job.set(result instanceof ListenableWorker.Result.Success ? WorkInfo.State.SUCCEEDED : WorkInfo.State.FAILED, result.getOutputData());
    }
}
