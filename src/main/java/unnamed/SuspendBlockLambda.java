/*
 * create copies the payload, extra and delayMillis into a fresh instance for the same kind, and
 * invoke starts that copy with Unit as its first result. Each body is a state machine on label:
 * before a call that may suspend, it saves what it needs in receiver or savedReceiver and advances
 * label. When tz1.COROUTINE_SUSPENDED comes back, it returns that marker and resumes at the same
 * point later. Kinds 0 and 4 turn a SyncException into a c37 inside an e37. Kind 2 records it on
 * the holder and rethrows, and kind 3 falls back to the container's loader.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Several suspend lambdas merged into one class; kind selects which body runs.
public final class SuspendBlockLambda extends y48 implements Function2 {
   /**
    * Keeps the cache or scope across one suspension; each body nulls it as soon as the step that
    * restores it has passed.
    */
   public Object savedReceiver;

   public final Object payload;
   public final Object extra;
   /**
    * Resume point: kinds 0, 1, 2 and 4 use 0 to 2, and kind 3 uses 0 to 5.
    */
   public byte label;
   public final long delayMillis;
   public final byte kind;
   /**
    * Holds the ImageCache for kinds 0, 1 and 4; for kinds 2 and 3, create sets it to the lambda
    * argument, and the body later reuses it to save its own values.
    */
   public Object receiver;

   /**
    * Kind 0: payload is a StartConfig and extra is the LoadedData passed into the fetch block.
    */
   public SuspendBlockLambda(ImageCache cache, StartConfig config, long delayMillis, LoadedData data, Continuation completion) {
      super(2, completion);
      this.kind = (byte)0;
      this.receiver = cache;
      this.payload = config;
      this.delayMillis = delayMillis;
      this.extra = data;
   }

   /**
    * Kind 2: receiver stays unset here; create assigns the lambda argument to it.
    */
   public SuspendBlockLambda(SyncHolder downloadTask, long delayMillis, wa1 messagingTask, Continuation completion) {
      super(2, completion);
      this.kind = (byte)2;
      this.payload = downloadTask;
      this.delayMillis = delayMillis;
      this.extra = messagingTask;
   }

   /**
    * Kind 3: payload is the Container that supplies the store and fallback loader, and extra is
    * the Options.
    */
   public SuspendBlockLambda(Container writeContainer, Options signal, long delayMillis, Continuation completion) {
      super(2, completion);
      this.kind = (byte)3;
      this.payload = writeContainer;
      this.extra = signal;
      this.delayMillis = delayMillis;
   }

   /**
    * Used by create for kinds 1 and 4, which pass their kind byte explicitly.
    */
   public SuspendBlockLambda(ImageCache cache, Object payload, Object extra, long delayMillis, Continuation completion, byte kind) {
      super(2, completion);
      this.kind = kind;
      this.receiver = cache;
      this.payload = payload;
      this.extra = extra;
      this.delayMillis = delayMillis;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      byte kind = this.kind;
      Object extra = this.extra;
      Object payload = this.payload;
      // Kinds 2 and 3 take value as their receiver; the other kinds ignore value and keep the
      // ImageCache held here.
      switch (kind) {
         case 0:
            return new SuspendBlockLambda((ImageCache)this.receiver, (StartConfig)payload, this.delayMillis, (LoadedData)extra, completion);
         case 1:
            return new SuspendBlockLambda((ImageCache)this.receiver, (DataSource)payload, (LoadedData)extra, this.delayMillis, completion, (byte)1);
         case 2: {
            SuspendBlockLambda lambda = new SuspendBlockLambda((SyncHolder)payload, this.delayMillis, (wa1)extra, completion);
            lambda.receiver = value;
            return lambda;
         }
         case 3: {
            SuspendBlockLambda lambda = new SuspendBlockLambda((Container)payload, (Options)extra, this.delayMillis, completion);
            lambda.receiver = value;
            return lambda;
         }
         default:
            return new SuspendBlockLambda((ImageCache)this.receiver, (Container)payload, (Options)extra, this.delayMillis, completion, (byte)4);
      }
   }

   /**
    * Each of the five branches takes the same route: a fresh copy from create, run with Unit as
    * its starting result.
    */
   @Override
   public final Object invoke(Object value, Object completion) {
      Object invoked;
      switch (this.kind) {
         case 0:
            invoked = ((SuspendBlockLambda)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            break;
         case 1:
            invoked = ((SuspendBlockLambda)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            break;
         case 2:
            invoked = ((SuspendBlockLambda)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            break;
         case 3:
            invoked = ((SuspendBlockLambda)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            break;
         default:
            invoked = ((SuspendBlockLambda)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }

      return invoked;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.kind) {
         // Kind 0 builds a CoroutineStarter from the config's start code and a FetchBlockLambda,
         // then starts it on the cache.
         case 0: {
            Object suspended = tz1.COROUTINE_SUSPENDED;
            byte label = this.label;
            Object value;
            if (label == 0) {
               t22.u(result);
            }

            try {
               if (label == 0 || label == 1) {
                  ImageCache cache;
                  Object starter;
                  if (label == 0) {
                     cache = (ImageCache)this.receiver;
                     StartConfig config = (StartConfig)this.payload;
                     long delay = this.delayMillis;
                     LoadedData data = (LoadedData)this.extra;
                     // The cache is saved before label becomes 1, so the label-1 branch can
                     // restore it.
                     this.savedReceiver = cache;
                     this.label = 1;
                     int startCode = config.getStartCode();
                     FetchBlockLambda block = new FetchBlockLambda(config, delay, data, null, (byte)0);
                     starter = new CoroutineStarter(startCode, block, null);
                     if (starter == suspended) {
                        return suspended;
                     }
                  } else {
                     cache = (ImageCache)this.savedReceiver;
                     t22.u(result);
                     starter = result;
                  }

                  // Cleared before the start call, because no later step reads it.
                  this.savedReceiver = null;
                  this.label = 2;
                  if (((CoroutineStarter)starter).start(cache, this) == suspended) {
                     return suspended;
                  }
               } else {
                  t22.u(result);
               }

               // Both normal completion and the label-2 resume yield Unit; a caught SyncException
               // becomes a c37 instead, and either one is returned inside an e37.
               value = Unit.INSTANCE;
            } catch (Exception failure) {
               // Only SyncException is turned into a result; any other exception leaves
               // invokeSuspend unchanged.
               if (!(failure instanceof SyncException)) {
                  throw failure;
               }

               value = new c37(failure);
            }

            return new e37(value);
         }
         // Kind 1 wraps a FetchBlockLambda over the DataSource in an ActionHolder and invokes its
         // action on the cache. This kind has no try block, so every exception propagates. The
         // label-2 resume returns Unit directly.
         case 1: {
            Object suspended = tz1.COROUTINE_SUSPENDED;
            byte label = this.label;
            ImageCache cache;
            Object action;
            if (label == 0) {
               t22.u(result);
               cache = (ImageCache)this.receiver;
               DataSource source = (DataSource)this.payload;
               LoadedData data = (LoadedData)this.extra;
               this.savedReceiver = cache;
               this.label = 1;
               FetchBlockLambda block = new FetchBlockLambda(source, data, this.delayMillis, null);
               action = new ActionHolder(block);
               if (action == suspended) {
                  return suspended;
               }
            } else if (label == 1) {
               cache = (ImageCache)this.savedReceiver;
               t22.u(result);
               action = result;
            } else {
               t22.u(result);
               return Unit.INSTANCE;
            }

            this.savedReceiver = null;
            this.label = 2;
            if (((ActionHolder)action).action.invoke(cache, this) == suspended) {
               return suspended;
            }

            return Unit.INSTANCE;
         }
         // Kind 2 reads holder.source through a SourceReadLambda, with delayMillis passed for two
         // parameters. It stores the loaded data on the holder and marks it LOADED, then returns
         // whatever P on the wa1 in extra gives back for Unit.
         case 2: {
            SyncHolder holder = (SyncHolder)this.payload;
            Object suspended = tz1.COROUTINE_SUSPENDED;
            byte label = this.label;
            if (label == 0) {
               t22.u(result);
            }

            try {
               SyncHolder target;
               Object loaded;
               if (label == 0 || label == 1) {
                  CacheScope scope;
                  Object action;
                  if (label == 0) {
                     scope = (CacheScope)this.receiver;
                     DataSource source = holder.source;
                     long delay = this.delayMillis;
                     // The holder goes into receiver and the scope into savedReceiver, so the
                     // label-1 branch can recover both.
                     this.receiver = holder;
                     this.savedReceiver = scope;
                     this.label = 1;
                     SourceReadLambda block = new SourceReadLambda(source, delay, delay, null);
                     action = new ActionHolder(block);
                     if (action == suspended) {
                        return suspended;
                     }

                     target = holder;
                  } else {
                     scope = (CacheScope)this.savedReceiver;
                     target = (SyncHolder)this.receiver;
                     t22.u(result);
                     action = result;
                  }

                  this.receiver = target;
                  this.savedReceiver = null;
                  this.label = 2;
                  // The action runs against the scope's cache; if it suspends, the body resumes at
                  // label 2 with the loaded value as result.
                  loaded = ((ActionHolder)action).action.invoke(scope.cache, this);
                  if (loaded == suspended) {
                     return suspended;
                  }
               } else {
                  target = (SyncHolder)this.receiver;
                  t22.u(result);
                  loaded = result;
               }

               // The data is stored before state becomes LOADED, so any code that checks state
               // finds result already filled.
               target.result = (LoadedData)loaded;
               holder.state = SyncState.LOADED;
               return ((wa1)this.extra).P(Unit.INSTANCE);
            } catch (Exception failure) {
               if (!(failure instanceof SyncException)) {
                  throw failure;
               }

               // The SyncException is recorded on holder.error and then rethrown, so the caller
               // still sees it; other exceptions leave error untouched.
               holder.error = (SyncException)failure;
               throw failure;
            }
         }
         // Kind 3 runs a ContainerLambda on the scope's cache at labels 1 to 2, then reads the
         // container's DataStore through a StoreLambda at labels 3 to 4. If that read throws a
         // SyncException, it calls fallbackLoader at label 5. A missing loader or a null loaded
         // value throws SyncException NO_RESULT.
         case 3: {
            Container container = (Container)this.payload;
            Object suspended = tz1.COROUTINE_SUSPENDED;
            byte label = this.label;
            Object fallback;
            // label 5 is the only value set outside 0 to 4; it means the fallback loader has
            // resumed, so its result goes straight to unwrapping.
            if (label < 0 || label > 4) {
               t22.u(result);
               fallback = result;
            } else {
               CacheScope scope = null;
               // Labels 0 and 1 run the container step; label 2 only restores the scope; labels 3
               // and 4 skip ahead to the store step with scope still null.
               if (label <= 2) {
                  if (label != 2) {
                     CacheScope current;
                     Object action;
                     if (label == 0) {
                        t22.u(result);
                        current = (CacheScope)this.receiver;
                        Options options = (Options)this.extra;
                        this.receiver = current;
                        // The scope is saved in both fields: receiver carries it into the store
                        // step, and savedReceiver serves the label-1 resume before it is cleared.
                        this.savedReceiver = current;
                        this.label = 1;
                        ContainerLambda block = new ContainerLambda(container, options, this.delayMillis, null);
                        action = new ActionHolder(block);
                        if (action == suspended) {
                           return suspended;
                        }

                        scope = current;
                     } else {
                        current = (CacheScope)this.savedReceiver;
                        scope = (CacheScope)this.receiver;
                        t22.u(result);
                        action = result;
                     }

                     this.receiver = scope;
                     this.savedReceiver = null;
                     this.label = 2;
                     if (((ActionHolder)action).action.invoke(current.cache, this) == suspended) {
                        return suspended;
                     }
                  } else {
                     scope = (CacheScope)this.receiver;
                     t22.u(result);
                  }
               }

               try {
                  Object loaded;
                  // Label 3 resumes holding the action object, and label 4 resumes holding the
                  // loaded data.
                  if (label <= 3) {
                     Object action;
                     if (label <= 2) {
                        DataStore store = (DataStore)container.store;
                        this.receiver = scope;
                        this.label = 3;
                        StoreLambda block = new StoreLambda(store, null, (byte)1);
                        action = new ActionHolder(block);
                        if (action == suspended) {
                           return suspended;
                        }
                     } else {
                        scope = (CacheScope)this.receiver;
                        t22.u(result);
                        action = result;
                     }

                     // Cleared before the last call, because nothing after it needs the scope.
                     this.receiver = null;
                     this.label = 4;
                     loaded = ((ActionHolder)action).action.invoke(scope.cache, this);
                     if (loaded == suspended) {
                        return suspended;
                     }
                  } else {
                     t22.u(result);
                     loaded = result;
                  }

                  return (LoadedData)loaded;
               } catch (Exception failure) {
                  if (!(failure instanceof SyncException)) {
                     throw failure;
                  }
               }

               // The store failed: fall back to the container's loader, if any.
               Loader loader = (FallbackLoader)container.fallbackLoader;
               if (loader == null) {
                  throw sneakyThrow(new SyncException(ErrorKind.NO_RESULT, ErrorSource.DEFAULT, null, 12));
               }

               this.receiver = null;
               this.label = 5;
               fallback = loader.load(this);
               if (fallback == suspended) {
                  return suspended;
               }
            }

            // The fallback returns an e37 whose field a holds the value. After t22.u, the value
            // must be non-null LoadedData; null leads to the NO_RESULT throw.
            Object value = ((e37)fallback).a;
            t22.u(value);
            LoadedData data = (LoadedData)value;
            if (data != null) {
               return data;
            }

            throw sneakyThrow(new SyncException(ErrorKind.NO_RESULT, ErrorSource.DEFAULT, null, 12));
         }
         // Kind 4 works like kind 0, but uses the fixed start code 55 and a ContainerRetryLambda.
         // It returns the LoadedData, or a c37 wrapping a SyncException, inside an e37.
         default: {
            Object suspended = tz1.COROUTINE_SUSPENDED;
            byte label = this.label;
            Object value;
            if (label == 0) {
               t22.u(result);
            }

            try {
               Object loaded;
               if (label == 0 || label == 1) {
                  ImageCache cache;
                  Object starter;
                  if (label == 0) {
                     cache = (ImageCache)this.receiver;
                     Container container = (Container)this.payload;
                     Options options = (Options)this.extra;
                     long delay = this.delayMillis;
                     this.savedReceiver = cache;
                     this.label = 1;
                     ContainerRetryLambda block = new ContainerRetryLambda(delay, container, options, null, (byte)3);
                     starter = new CoroutineStarter(55, block, null);
                     if (starter == suspended) {
                        return suspended;
                     }
                  } else {
                     cache = (ImageCache)this.savedReceiver;
                     t22.u(result);
                     starter = result;
                  }

                  this.savedReceiver = null;
                  this.label = 2;
                  loaded = ((CoroutineStarter)starter).start(cache, this);
                  if (loaded == suspended) {
                     return suspended;
                  }
               } else {
                  t22.u(result);
                  loaded = result;
               }

               value = (LoadedData)loaded;
            } catch (Exception failure) {
               if (!(failure instanceof SyncException)) {
                  throw failure;
               }

               value = new c37(failure);
            }

            return new e37(value);
         }
      }
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to the type variable T is unchecked, so the Throwable is thrown as is; the
      // RuntimeException return type only lets callers write throw in front of the call.
      throw (T)thrown;
   }
}
