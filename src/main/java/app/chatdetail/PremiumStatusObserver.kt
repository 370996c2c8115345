package app.chatdetail

import androidx.lifecycle.Observer
import app.billing.store.EntitlementResult

class PremiumStatusObserver<T>(private val presenter: ChatDetailPresenter) : Observer<T> {
    override fun onChanged(result: T) {
        val entitlement = result as EntitlementResult?
        presenter.isLastChat = entitlement?.entitled ?: false

        val lastChat = presenter.chatList.lastOrNull()
        val linksSize = lastChat?.links?.size ?: 0
        // The answers are redrawn only when the last chat has links; an empty list never reaches
        // last() because linksSize is then 0.
        if (linksSize > 0) {
            presenter.view.updateMessage(
                presenter.chatList.last(),
                presenter.isLastChat
            )
        }
    }

}
