/*
 * A unit of work whose run may throw any Throwable, checked or unchecked.
 */
package com.tortazo.threatmetrix.cordova;

interface QueueTask {

  void run() throws Throwable;
}
