/*
 * Works out which store-country feature module is installed and returns its entry to the web
 * layer. parseModules turns the plugin config into ModuleEntry values, and isModuleInstalled
 * checks each name against the split-install manager's installed set. fetchUserStoreCountryModule
 * then picks the single installed module, or, when several are installed, the one whose countries
 * include the call's countryCode.
 */
package com.velrilio.country

import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.JsonPaths
import unnamed.ModuleEntry
import com.getcapacitor.PluginCall
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

@CapacitorPlugin(name = "StoreCountry")
class StoreCountryPlugin : CapitalPlugin() {

	/**
	 * Created on first use and then shared by every lookup.
	 */
	private val manager: SplitInstallManager by lazy { SplitInstallManagerFactory.create(context) }

	fun isModuleInstalled(moduleName: String): Boolean =
		manager.installedModules.contains(moduleName)

	/**
	 * Reads the `modules` object from the plugin config; each key maps to a module with a
	 * title and a list of country codes.
	 */
	@Throws(JSONException::class)
	fun parseModules(): List<ModuleEntry> {
		val configJson = config.configJSON
		val modulesKey = JsonPaths.deepestKey("modules")
		// A missing or non-object modules entry becomes null, so the result is an empty list
		// instead of an exception.
		val modulesObj: JSONObject? = try {
			JsonPaths.deepestObject("modules", configJson).getJSONObject(modulesKey)
		} catch (e: JSONException) {
			null
		}
		return buildList {
			modulesObj?.keys()?.forEach { key ->
				val module = modulesObj.optJSONObject(key) ?: run {
					logger.log(Log.DEBUG, "Skipping invalid module config for key: $key")
					return@forEach
				}
				val title = module.optString("title")
				val countriesArray = module.optJSONArray("countries")
				// A missing countries array gives an empty list, so such a module can be chosen
				// only when it is the only one installed.
				val countries = buildList {
					countriesArray?.let { arr ->
						for (i in 0 until arr.length()) add(arr.getString(i))
					}
				}
				add(ModuleEntry(key, title, countries))
			}
		}
	}

	// Android has no store-country lookup; the call is rejected as unimplemented.
	@PluginMethod
	fun fetchUserStoreCountry(call: PluginCall) {
		logger.log(Log.DEBUG, "fetchUserStoreCountry")
		call.unimplemented("fetchUserStoreCountry() not implemented on Android")
	}

	@PluginMethod
	fun fetchUserStoreCountryModule(call: PluginCall) {
		logger.log(Log.DEBUG, "fetchUserStoreCountryModule")
		// Launched on pluginScope directly rather than through launchResolving, so an exception
		// from parseModules goes to the scope's handler, not one bound to this call.
		pluginScope.launch {
			val modules = parseModules()
			val installed = modules.filter { isModuleInstalled(it.name) }

			when {
				installed.size == 1 -> call.resolve(installed[0].toJSObject())

				installed.size > 1 -> {
					// Several modules are installed; pick the one whose countries include the
					// call's countryCode.
					val countryCode = call.getString("countryCode", null) ?: run {
						call.reject("Multiple modules installed; countryCode not available", null, null, null)
						return@launch
					}
					// find returns the first match in config key order; for example, with
					// installed modules covering DE/AT and FR and a countryCode of "at", the first
					// module is resolved because case is ignored.
					val match = installed.find { module ->
						module.countries.any { it.equals(countryCode, ignoreCase = true) }
					}
					if (match != null) call.resolve(match.toJSObject())
					else call.reject("No installed module covers countryCode: $countryCode", null, null, null)
				}

				else -> call.reject("No store country module installed", null, null, null)
			}
		}
	}

	companion object {
		const val TAG = "StoreCountry"
	}
}
