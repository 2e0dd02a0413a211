/*
 * Declares a subclass of WidgetRefreshBase that adds nothing to it.
 */
package com.velrilio.widgets.lib.workers;

import unnamed.WidgetRefreshBase;

public class RefreshBroadcast extends WidgetRefreshBase
{}
