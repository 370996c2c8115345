/*
 * Declares a profile screen presenter: the shown Friend and a start call.
 */
package app.core.main.profile

import app.chat.model.Friend

interface ProfileDetailPresenter {

    fun getUser(): Friend

    fun start()

}
