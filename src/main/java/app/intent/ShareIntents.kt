package app.intent

import app.utils.FacebookShareAction
import app.utils.ShareIntentHelper
import app.utils.TwitterShareAction

/** The names the share coroutine uses for the share helpers in app.utils. */
typealias ShareIntents = ShareIntentHelper

/**
 * Callback names for the share action classes in app.utils.
 */
typealias FacebookShareCallback = FacebookShareAction

typealias TwitterShareCallback = TwitterShareAction
