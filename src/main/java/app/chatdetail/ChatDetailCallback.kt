package app.chatdetail

class ChatDetailCallback(private val presenter: ChatDetailPresenter) : ChatDetailListener {
    override fun onError(error: String) {
        presenter.view.showError(error)
    }

    /**
     * Keeps the latest URL on the presenter for later use.
     */
    override fun onUrlChanged(url: String) {
        presenter.url = url
    }

}
