package app.device;

// The profiling run's view of the SDK modules, handed to the collectors with each request.
class ProfilingManager {
}
