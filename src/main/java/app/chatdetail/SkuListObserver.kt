/*
 * Stores the first element of an observed list as the presenter's shareLink, or null when the list
 * is empty.
 */
package app.chatdetail

import androidx.lifecycle.Observer
import app.billing.store.LinkTarget

class SkuListObserver<T>(private val presenter: ChatDetailPresenter) : Observer<T> {
    override fun onChanged(listSku: T) {
        val target = (listSku as List<*>).getOrNull(0) as LinkTarget?
        presenter.shareLink = target
    }
}
