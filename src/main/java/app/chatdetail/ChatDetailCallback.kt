package app.chatdetail

import app.billing.BillingRepository

class ChatDetailCallback(private val presenter: ChatDetailPresenter) : BillingRepository.ChatDetailListener {
    override fun onPurchaseError(error: String) {
        presenter.view.showError(error)
    }

    /**
     * Keeps the latest billing setup state on the presenter for later use (null once set up).
     */
    override fun onSetupError(url: String?) {
        presenter.url = url
    }

}
