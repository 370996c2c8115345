package app.core.ui.customview

/** Another name of app.ui.share.LoadingDialog. */
typealias CustomProgressBar = app.ui.share.LoadingDialog
