/*
 * Wraps a LayoutInflater with a Factory2 that creates each view and then copies two custom styled
 * attributes from its XML onto the view as tags. Creation first asks the factory the cloned
 * inflater already had. If that gives null, it tries LayoutInflater.createView with the bare name
 * and, depending on a name check, with each entry of sViewPackagePrefixes. processAttributes reads
 * the attribute set supplied by BhsAttributes, stores an id string and an inherit-from-parent flag
 * under tag keys from the same class, and then releases the TypedArray. The static initializer
 * builds the prefix array, and class initialization ensures this finishes before any inflation
 * reads it.
 */
package com.landalio.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import internal.BhsAttributes;
import internal.StringDecoder;

import lombok.SneakyThrows;

public class BehavioLayoutInflater implements LayoutInflater.Factory2 {
   // Flow-state counters; with their initial values the guarded state loops below never run.
   public static int sInflateCounter;
   public static int sFlowState;
   /**
    * The Factory2 that the cloned inflater carried when it was wrapped, possibly null;
    * createViewFromFactories gives it the first chance to build every view.
    */
   private final LayoutInflater.Factory2 delegate;
   /**
    * Package prefixes tried in array order when the delegate yields nothing; filled once in the
    * static initializer.
    */
   private static final String[] sViewPackagePrefixes;

   private BehavioLayoutInflater(LayoutInflater.Factory2 delegate) {
      this.delegate = delegate;
   }

   /**
    * Works on a clone so the shared inflater from LayoutInflater.from keeps its own factory. The
    * clone's existing Factory2 is kept as the delegate, so any factory already installed still
    * runs before the fallback here.
    */
   public static LayoutInflater from(Context context) {
      LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
      LayoutInflater.Factory2 factory = inflater.getFactory2();
      inflater.setFactory2(new BehavioLayoutInflater(factory));
      return inflater;
   }

   /**
    * Tags the group itself from attrs before inflating layoutResId into it. The factory only sees
    * the views created from the layout, so without this call the root group would carry no bhs
    * tags; attachToRoot is passed through unchanged.
    */
   public static void inflate(ViewGroup group, Context context, AttributeSet attrs, int layoutResId, boolean attachToRoot) {
      processAttributes(group, context, attrs);
      from(context).inflate(layoutResId, group, attachToRoot);
   }

   /**
    * Returns null when no route produces a view, which lets LayoutInflater fall back to its own
    * creation. Views made by that fallback do not pass through processAttributes in onCreateView.
    */
   private View createViewFromFactories(View parent, String name, Context context, AttributeSet attrs) {
      LayoutInflater.Factory2 delegate = this.delegate;
      View view;
      if(delegate != null) {
         // A non-null result from the delegate is returned as is; the prefix lookup below runs
         // only when the delegate is absent or returns null.
         view = delegate.onCreateView(parent, name, context, attrs);
         if((sInflateCounter ^ 1984) != 0) {
            while(true) {
               int current = sInflateCounter;
               int key = current + 26;
               if(key != 35) {
                  if(key != 192) {
                     continue;
                  }
                  sInflateCounter = (current >> 3) % 103 >> 20;
                  if((sFlowState ^ 1174) != 0) {
                     break;
                  }
               }
               do {
                  sInflateCounter = (sInflateCounter >> 122) % 125;
               } while((sFlowState ^ 1174) == 0);
               break;
            }
            while(true) {
               int state = sFlowState;
               int key = state + 195;
               if(key != 58) {
                  if(key != 190) {
                     if(key != 304) {
                        if(key != 471) {
                           continue;
                        }
                     } else {
                        sFlowState = (state + state) % 17;
                     }
                     while(true) {
                        sFlowState = sFlowState % 6 * 35;
                     }
                  }
                  while(true) {
                     sFlowState = (sFlowState >> 83 ^ 5137) >> 84;
                  }
               }
               while(true) {
                  sFlowState = sFlowState % 48 % 21;
               }
            }
         }
      } else {
         view = null;
      }

      if(view == null) {
         // A fresh clone is taken on each fallback, so createView resolves classes and
         // constructors against the inflating context rather than the one captured in from.
         LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
         if(name.contains("")) {
            try {
               // A null prefix makes createView use name exactly as written, which covers fully
               // qualified custom view tags such as com.example.MyView.
               return inflater.createView(name, null, attrs);
            } catch (ClassNotFoundException e) {
               if((sInflateCounter ^ 1984) != 0) {
                  if((sFlowState ^ 1174) != 0) {
                     while(true) {
                        int state = sFlowState;
                        int key = state + 78;
                        if(key != 78) {
                           if(key != 250) {
                              continue;
                           }
                           sFlowState = (state >> 42) % 61 ^ 2104;
                           break;
                        }
                        sFlowState = (state ^ 4289) >> 30;
                     }
                  }
                  while(true) {
                     int current = sInflateCounter;
                     int key = current + 39;
                     if(key != 25) {
                        if(key != 50) {
                           continue;
                        }
                        sInflateCounter = current + current ^ 3388;
                     }
                     while(true) {
                        sInflateCounter = (sInflateCounter * 43 ^ 4745) * 14;
                     }
                  }
               }
               // view is still null here, so a missing class ends this attempt with null instead
               // of going on to the prefix loop, and the inflater's default path then handles the
               // tag.
               return view;
            }
         }

         // For a short tag such as Button, createView is called with prefix 0, then 1, then 2, and
         // the first non-null view is returned.
         String[] prefixes = sViewPackagePrefixes;
         int length = prefixes.length;
         int index = 0;

         while(index < length) {
            String prefix = prefixes[index];
            attempt: {
               try {
                  view = inflater.createView(name, prefix, attrs);
                  if(view != null) {
                     return view;
                  }
               } catch (ClassNotFoundException e) {
                  // A ClassNotFoundException only means the class is not under this prefix.
                  // Breaking out of the labelled block skips the guarded code and moves on to the
                  // next prefix. Other exceptions, such as InflateException, propagate to the
                  // caller.
                  break attempt;
               }
               if(sInflateCounter <= 1983) {
                  while(sInflateCounter + 78 != 8) {
                  }
                  do {
                     sInflateCounter = (sInflateCounter ^ 5235) * 54;
                  } while(sFlowState > 1173);
                  while(sFlowState + 182 != 68) {
                  }
                  while(true) {
                     sFlowState = (sFlowState ^ 3546) % 113;
                  }
               }
            }

            // Also reached when createView returns null without throwing, so that prefix counts as
            // a miss too.
            index++;
            if(sInflateCounter <= 1983) {
               while(true) {
                  int current = sInflateCounter;
                  int key = current + 91;
                  skipReset: {
                     if(key != 98) {
                        if(key == 247) {
                           break skipReset;
                        }
                        if(key != 321) {
                           continue;
                        }
                     } else {
                        sInflateCounter = (sInflateCounter >> 37) * 9;
                     }
                     sInflateCounter = (sInflateCounter ^ 6687) * 123;
                     if(sFlowState <= 1173) {
                        break;
                     }
                  }
                  do {
                     sInflateCounter = (sInflateCounter + current >> 26) + current;
                     if(sFlowState <= 1173) {
                        while(true) {
                           int state = sFlowState;
                           int stateKey = state + 221;
                           if(stateKey == 28) {
                              break;
                           }
                           if(stateKey != 176) {
                              continue;
                           }
                           sFlowState = (state ^ 2832) * 110;
                        }
                        while(true) {
                           sFlowState = (sFlowState ^ 3043) * 282;
                        }
                     }
                     sInflateCounter = (sInflateCounter >> 37) * 9;
                     sInflateCounter = (sInflateCounter ^ 6687) * 123;
                  } while(sFlowState > 1173);
                  break;
               }

               int state;
               while(true) {
                  state = sFlowState;
                  int key = state + 234;
                  if(key != 2) {
                     if(key == 190) {
                        break;
                     }
                     if(key != 371) {
                        if(key != 405) {
                           continue;
                        }
                        sFlowState = (sFlowState + state ^ 2227) >> 21;
                     }
                  } else {
                     sFlowState = (state ^ 4570) + state;
                  }
                  sFlowState = sFlowState * 69 >> 84;
                  break;
               }
               while(true) {
                  sFlowState = (sFlowState * 96 >> 81) * 88;
                  sFlowState = (sFlowState + state ^ 2227) >> 21;
                  sFlowState = sFlowState * 69 >> 84;
               }
            }
         }
      }

      // Holds the delegate's view, or null after every prefix has failed.
      return view;
   }

   /**
    * SneakyThrows lets the checked Exception declared by AutoCloseable.close escape without a
    * throws clause.
    */
   @SneakyThrows
   @SuppressLint("ResourceType")
   public static void processAttributes(View view, Context context, AttributeSet attrs) {
      // Runs on every call, before getBhsAttrs is read, because obtainStyledAttributes needs that
      // attribute array.
      BhsAttributes.initialize(context);
      // The indices 0 and 1 below are positions in the array from getBhsAttrs, not resource ids.
      // The TypedArray must be released once reading is done, which both paths below do.
      TypedArray array = context.obtainStyledAttributes(attrs, BhsAttributes.getBhsAttrs());
      boolean interrupted = false;

      try {
         // hasValue checks keep attributes that are absent from overwriting tags the view may
         // already carry. A present but null string is skipped as well.
         if(array.hasValue(0)) {
            String bhsId = array.getString(0);
            if(bhsId != null) {
               view.setTag(BhsAttributes.getBhsIdTag(), bhsId);
            }
         }

         if(array.hasValue(1)) {
            boolean inherit = array.getBoolean(1, false);
            // Stored as a Boolean object, so a reader can tell an explicit false from an absent
            // attribute, which leaves the tag null.
            view.setTag(BhsAttributes.getInheritBhsIdFromParentTag(), inherit);
         }
      } catch (Throwable error) {
         // On any failure the array is still released. An error raised while releasing is attached
         // to the original as suppressed, and the original is rethrown.
         if(array != null) {
            try {
               // TypedArray implements AutoCloseable on newer Android releases, where close
               // recycles it; otherwise the final branch calls recycle directly.
               if(array instanceof AutoCloseable) {
                  ((AutoCloseable)array).close();
               } else if(array instanceof ExecutorService) {
                  ExecutorService service = (ExecutorService)array;
                  // The shared ForkJoinPool common pool is left running; only other executors are
                  // shut down.
                  if(service != ForkJoinPool.commonPool()) {
                     boolean terminated = service.isTerminated();
                     if(!terminated) {
                        service.shutdown();
                        while(!terminated) {
                           try {
                              // Waits in one-day slices until the executor terminates. The first
                              // interruption escalates to shutdownNow, and the thread's interrupt
                              // flag is restored once waiting ends.
                              terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                           } catch (InterruptedException interruption) {
                              if(!interrupted) {
                                 service.shutdownNow();
                                 interrupted = true;
                              }
                           }
                        }
                        if(interrupted) {
                           Thread.currentThread().interrupt();
                        }
                     }
                  }
               } else {
                  array.recycle();
               }
            } catch (Throwable closeError) {
               error.addSuppressed(closeError);
            }
         }
         throw error;
      }

      // The success path releases the array exactly as the error path does, and returns right
      // after closing so recycle is not reached a second time.
      if(array instanceof AutoCloseable) {
         ((AutoCloseable)array).close();
         return;
      }

      if(array instanceof ExecutorService) {
         ExecutorService service = (ExecutorService)array;
         if(service != ForkJoinPool.commonPool()) {
            boolean terminated = service.isTerminated();
            if(!terminated) {
               service.shutdown();
               while(!terminated) {
                  try {
                     terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                  } catch (InterruptedException interruption) {
                     if(!interrupted) {
                        service.shutdownNow();
                        interrupted = true;
                     }
                  }
               }
               if(interrupted) {
                  Thread.currentThread().interrupt();
               }
            }
         }
         return;
      }

      array.recycle();
   }

   @Override
   public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
      // The three-argument form has no parent, so it forwards null to the full overload to share
      // the same creation and tagging.
      return this.onCreateView(null, name, context, attrs);
   }

   @Override
   public View onCreateView(View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
      // Tagging happens after creation, so it applies to a view from any route, whether the
      // delegate or the prefix lookup.
      View view = this.createViewFromFactories(parent, name, context, attrs);
      if((sFlowState ^ 1174) != 0) {
         while(true) {
            int state = sFlowState;
            int key = state + 13;
            if(key != 50) {
               if(key != 88) {
                  continue;
               }
            } else {
               sFlowState = (state ^ 1106) + state;
            }
            sFlowState = (sFlowState ^ 3323) * 94;
         }
      }

      if(view != null) {
         // attrs is read again here for this view alone. A null view gets no tags and is left to
         // LayoutInflater's default creation.
         processAttributes(view, context, attrs);
      }

      return view;
   }

   static {
      // Both counters are assigned first, before any of the guarded checks below read them.
      sFlowState = 1174;
      StringDecoder.sPrimaryState = 4388;
      sInflateCounter = 1984;
      StringDecoder.sSecondaryState = 4146;
      // The prefix strings are decoded once, at class load, and are not rebuilt per inflation.
      String firstPrefix = StringDecoder.decode("");
      int flowState = sFlowState;
      if((flowState ^ 1174) != 0) {
         while(true) {
            int state = sFlowState;
            int key = state + 13;
            if(key == 9) {
               break;
            }
            if(key != 98) {
               continue;
            }
            sFlowState = state * 86 ^ 3990;
         }
         while(true) {
            sFlowState = (sFlowState ^ 1991) % 61 ^ 3101;
         }
      }

      int counter = sInflateCounter;
      if(flowState <= 1173) {
         while(true) {
            int key = sFlowState + 104;
            if(key != 18) {
               if(key != 212) {
                  continue;
               }
               while(true) {
                  sFlowState = (sFlowState ^ 3404) >> 124 ^ 4986;
               }
            }
            while(true) {
               sFlowState = (sFlowState ^ 1063) % 103;
            }
         }
      }

      if(counter <= 1983) {
         while(true) {
            int current = sInflateCounter;
            int key = current + 13;
            if(key != 4) {
               if(key != 91) {
                  continue;
               }
               sInflateCounter = current + current >> 116;
               if(sFlowState <= 1173) {
                  while(true) {
                     int state = sFlowState;
                     int stateKey = state + 78;
                     if(stateKey != 65) {
                        if(stateKey != 179) {
                           if(stateKey == 371) {
                              while(true) {
                                 sFlowState = sFlowState * 82 >> 12;
                              }
                           }
                           if(stateKey != 518) {
                              continue;
                           }
                        } else {
                           sFlowState = (sFlowState >> 110) + state;
                        }
                        while(true) {
                           sFlowState *= 3572;
                           sFlowState = (sFlowState >> 110) + state;
                        }
                     }
                     sFlowState = (state + state >> 33) * 111;
                     break;
                  }
               }
               break;
            }
            sInflateCounter = (current * 62 ^ 1194) + current;
            if(sFlowState <= 1173) {
               while(sFlowState + 39 != 87) {
               }
               while(true) {
                  sFlowState ^= 1989;
               }
            }
         }
      }

      String secondPrefix = StringDecoder.decode("");
      if((sFlowState ^ 1174) != 0) {
         while(true) {
            int state = sFlowState;
            int key = state + 26;
            if(key != 32) {
               if(key != 82) {
                  continue;
               }
            } else {
               sFlowState = (state ^ 2243) % 45;
            }
            while(true) {
               sFlowState = sFlowState % 77 >> 83;
            }
         }
      }

      // Array order is the lookup order used by createViewFromFactories. The array is assigned
      // last, after all three decodes, so no reader ever sees a partial array.
      sViewPackagePrefixes = new String[]{firstPrefix, secondPrefix, StringDecoder.decode("")};
   }
}
