/*
 * Declares the profile view callback that receives a list of statuses.
 */
package app.core.main.profile

import app.chat.model.Status

interface ProfileDetailView {

    fun showStatus(status: List<Status>)

}
