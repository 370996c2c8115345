package com.ralvedex.wrongnumber.customview

/** Another name of app.ui.share.LoadingDialog. */
typealias CustomProgressBar = app.ui.share.LoadingDialog
