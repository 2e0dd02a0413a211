package com.velrilio.widgets.lib.domain.database

import com.velrilio.widgets.lib.domain.model.ChartPriceDataItem
import com.google.gson.reflect.TypeToken

/**
 * Define a local class to get the Type used by gson
 */
internal class ChartPriceDataItemConverterTypeToken : TypeToken<List<ChartPriceDataItem>>()
