package app.account

import app.util.clipToOutline as helpersClipToOutline
import app.util.loadImage as helpersLoadImage
import app.util.visible as helpersVisible

interface AccountService {
    // ---- account members ----
    /** Builds the Google sign-in client. */
    fun init(context: android.content.Context)

    /** Starts the Google sign-in screen; its result comes back to the activity under request code 99. */
    fun signIn()

    fun firebaseSignIn(useLink: Boolean)

    fun signOut()

    fun updateUsername(name: String, onComplete: () -> Unit)

    fun getSignInIntent(): android.content.Intent

    fun handleSignInResult(task: com.google.android.gms.tasks.Task<com.google.android.gms.auth.api.signin.GoogleSignInAccount>)

    fun start()

    /** View, toolbar, sharing and billing helpers; each member points at its one definition. */
    object ViewUtils {
        // ---- view helpers and image loading ----
        // Each forwards to its one definition in app.util (ViewExtensions.kt).
        val Int.dp: Int get() = app.util.dpToPx(this)
        fun dpToPx(value: Int): Int = app.util.dpToPx(value)
        fun getString(id: Int, vararg args: Any?): String = app.util.getString(id, *args)
        // Same call as getString; the args are passed through to it unchanged.
        fun formatString(id: Int, vararg args: Any?): String = app.util.getString(id, *args)
        fun getDrawableRes(id: Int): android.graphics.drawable.Drawable? = app.util.getDrawableCompat(id)
        // Reads and writes go through app.util's visible extension on this same view, so both
        // names share one state.
        var android.view.View.isVisible: Boolean
            get() = helpersVisible
            set(value) { helpersVisible = value }
        // The JVM name keeps this function apart from the isVisible setter, which would also
        // compile to setVisible(View, boolean) in this object.
        @JvmName("setVisibleIf")
        fun android.view.View.setVisible(isVisible: Boolean) { helpersVisible = isVisible }
        fun android.view.View.clipToOutline() = helpersClipToOutline()
        fun imageOptions(block: app.model.image.ImageOptions.() -> Unit) = app.util.imageOptions(block)
        // Another name for imageOptions; both build through app.util.imageOptions.
        fun buildOptions(block: app.model.image.ImageOptions.() -> Unit) = app.util.imageOptions(block)
        fun android.widget.ImageView.loadImage(context: android.content.Context, options: app.model.image.ImageOptions) =
            helpersLoadImage(context, options)

        // ---- toolbar and overflow menu ----
        /** Fills the shared toolbar (layout_toolbar): title, back button and overflow menu. */
        fun setUpToolbar(
            menuCallback: app.ui.base.MenuCallback,
            activity: androidx.appcompat.app.AppCompatActivity,
            title: String,
            showBack: Boolean = true
        ) {
            // Each view is looked up with a safe call, so a layout lacking one of them skips that
            // step instead of crashing.
            activity.findViewById<android.widget.TextView>(com.ralvedex.wrongnumber.R.id.tvToolbarTitle)?.text = title
            activity.findViewById<android.widget.ImageButton>(com.ralvedex.wrongnumber.R.id.btnBack)?.apply {
                // GONE also frees the space the back button would take.
                visibility = if (showBack) android.view.View.VISIBLE else android.view.View.GONE
                setOnClickListener(app.ui.base.BackClickListener(activity))
            }
            activity.findViewById<android.widget.ImageButton>(com.ralvedex.wrongnumber.R.id.btnMore)
                ?.setOnClickListener(app.ui.base.OverflowMenuListener(menuCallback, activity))
        }

        /** Opens the screen of an R.menu.menu_main item; false for any other item. */
        fun handleMenuItemClick(menuCallback: app.ui.base.MenuCallback, item: android.view.MenuItem): Boolean {
            // Unknown ids return false at once, so the caller can let other handlers process the
            // item.
            val screen = when (item.itemId) {
                com.ralvedex.wrongnumber.R.id.menuMyAccount -> com.ralvedex.wrongnumber.account.MyAccountActivity::class.java
                com.ralvedex.wrongnumber.R.id.menuAlbum -> com.ralvedex.wrongnumber.album.AlbumActivity::class.java
                com.ralvedex.wrongnumber.R.id.menuAchievement -> com.ralvedex.wrongnumber.achievement.AchievementActivity::class.java
                else -> return false
            }
            val context = menuCallback.getContext()
            context.startActivity(android.content.Intent(context, screen))
            return true
        }

        // ---- sharing ----
        /** Opens the share-target sheet; the choice comes back under "request_key_share" (see bindLifecycle). */
        fun share(host: app.share.ShareFunctions) {
            // This request key must match the one in bindLifecycle, or the chosen target never
            // reaches ShareResultListener.
            val sheet = app.share.ShareFragment.newInstance("request_key_share")
            sheet.show(host.hostFragmentManager, sheet.tag)
        }

        fun app.share.ShareFunctions.shareApp() = share(this)

        /** Registers the one share-result handler of a host for as long as the supplied lifecycle lives. */
        fun bindLifecycle(
            host: app.share.ShareFunctions,
            context: android.content.Context,
            lifecycle: () -> androidx.lifecycle.Lifecycle
        ) {
            // Setting a listener for the same key replaces the earlier one, so a host keeps one
            // handler; it is dropped once the adapted lifecycle is destroyed.
            host.hostFragmentManager.setFragmentResultListener(
                "request_key_share",
                app.share.LifecycleOwnerAdapter(lifecycle),
                app.share.ShareResultListener(host, context)
            )
        }


        // ---- billing ----
        /** Caches each purchase; PurchaseDao_Impl.insertPurchases runs this inside one transaction. */
        @JvmStatic
        suspend fun applyPurchaseUpdate(
            dao: app.billing.store.PurchaseDao,
            purchases: Array<out com.android.billingclient.api.Purchase>
        ) {
            // Rows are inserted one at a time in array order; an empty array writes nothing.
            purchases.forEach { dao.insertPurchase(app.billing.store.PurchaseHolder(it)) }
        }
    }
}
