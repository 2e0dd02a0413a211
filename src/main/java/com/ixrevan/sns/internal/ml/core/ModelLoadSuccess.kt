package com.ixrevan.sns.internal.ml.core

/** A detector's model is loaded and the detector runs. */
object ModelLoadSuccess
