package app.chatdetail

import androidx.lifecycle.Observer
import app.billing.store.EntitlementResult

class PremiumStatusObserver<T>(private val presenter: ChatDetailPresenter) : Observer<T> {
    override fun onChanged(result: T) {
        val entitlement = result as EntitlementResult?
        presenter.isLastChat = entitlement?.isPremium ?: false

        val lastChat = presenter.chatList.lastOrNull()
        val linksSize = lastChat?.links?.size ?: 0
        // The message is refreshed only when the last chat has links, yet the first chat is sent;
        // an empty list never reaches first() because linksSize is then 0.
        if (linksSize > 0) {
            presenter.view.updateMessage(
                presenter.chatList.first(),
                presenter.isLastChat
            )
        }
    }

}
