package app.core.ui.viewmodel

/** The chat screen's name for the billing view model. */
typealias ChatHost = app.core.main.billing.ChatHost
