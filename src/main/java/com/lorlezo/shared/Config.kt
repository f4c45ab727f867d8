package com.lorlezo.shared

object Config {
    var clientId = ""
    var locale = ""
    var mobileRegex = ""
    var mobileMaxLength = 0
    var formatter = true

    /**
     * Kept in registration order; registering a service twice lists it twice.
     */
    private val instancesList = ArrayList<ITrackService>()
    val instances
        get():List<ITrackService> = instancesList

    fun register(service: ITrackService) {
        instancesList.add(service)
    }

}
