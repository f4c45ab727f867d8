package com.lorlezo.shared

object Config {
    /**
     * The server all API calls go to (ServiceGenerator's default base URL); set it before the
     * first service is created.
     */
    var baseUrl = "http://127.0.0.1:8080/"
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
