package unnamed

abstract class LocationPermissions {
  companion object {
    /**
     * The order is significant: computeLocationStatus reports the first entry found, so
     * DENIED_ALWAYS wins over DENIED_ONCE.
     */
    @JvmField
    val statuses: List<String> = listOf(
      "DENIED_ALWAYS",
      "DENIED_ONCE",
      "GRANTED"
    )

    @JvmStatic
    fun computeLocationStatus(statusMap: LinkedHashMap<PermissionType, String?>): String {
      // Coarse and fine location are combined into a single when-in-use status.
      val coarseLocationStatus = statusMap[PermissionType.ACCESS_COARSE_LOCATION]
      val fineLocationStatus = statusMap[PermissionType.ACCESS_FINE_LOCATION]
      val hasLocationWhenInUsePermission =
        coarseLocationStatus == "GRANTED" || fineLocationStatus == "GRANTED"

      // Background location only counts together with when-in-use access
      val backgroundLocationStatus = statusMap[PermissionType.ACCESS_BACKGROUND_LOCATION]
      // Background access on its own, without coarse or fine granted, still falls through to the
      // denied branch.
      val hasBackgroundLocationPermission = backgroundLocationStatus == "GRANTED"

      // Based on the current permission status of each variable, reduce this to a single string
      return if (hasLocationWhenInUsePermission && hasBackgroundLocationPermission) {
        "GRANTED"
      } else if (hasLocationWhenInUsePermission) {
        "GRANTED_WHEN_IN_USE"
      } else {
        // Return the first matching status in the order DENIED_ALWAYS, DENIED_ONCE, GRANTED,
        // falling back to NOT_REQUESTED when none matches
        val deniedStatus = listOfNotNull(coarseLocationStatus, fineLocationStatus)
        statuses.find { deniedStatus.contains(it) } ?: "NOT_REQUESTED"
      }
    }
  }
}
