package app.ui.share

/** Another name of app.ui.share.LoadingDialog. */
typealias CustomProgressBar = app.ui.share.LoadingDialog
