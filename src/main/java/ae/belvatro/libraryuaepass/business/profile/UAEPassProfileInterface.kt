package ae.belvatro.libraryuaepass.business.profile

import ae.belvatro.libraryuaepass.business.profile.model.ProfileModel
import unnamed.by8
import unnamed.oj3
import unnamed.tp0

interface UAEPassProfileInterface {

    /**
     * The full URL is passed per call, so this interface fixes no path of its own.
     */
    @oj3
    fun getProfile(@by8 url: String?): tp0<ProfileModel?>?

}
