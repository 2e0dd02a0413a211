package ae.belvatro.libraryuaepass.business.profile.model

/** The user info that the userinfo endpoint returns; every field may be absent. */
data class ProfileModel(
    val sub: String? = null,
    val uuid: String? = null,
    val userType: String? = null,
    val idn: String? = null,
    val fullnameEN: String? = null,
    val fullnameAR: String? = null,
    val firstnameEN: String? = null,
    val lastnameEN: String? = null,
    val gender: String? = null,
    val nationalityEN: String? = null,
    val email: String? = null,
    val mobile: String? = null
)
