/*
 * Shows one chat thread, reached through the "extra_user_id" / "chat_user_id" intent extras, and
 * acts as the view that ChatDetailPresenterImpl drives. onCreate builds the presenter with fresh
 * repositories, wires the option buttons, menu and fragment-result keys, then attaches and loads
 * the chat. The presenter calls back into showMessages, updateMessage, hideOptions and the toast
 * methods to render state. Player choices go back through presenter.selectOption. New chats arrive
 * either from a launching notification's "chat_id" extra or from the "chat_action" broadcast
 * receiver, which is registered only between onResume and onPause.
 */
package com.ralvedex.wrongnumber.chatdetail

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R
import app.chatdetail.ChatDetailPresenter
import app.core.ui.chatdetail.ChatDetailPresenterImpl
import app.chatdetail.ChatDetailView
import app.chatdetail.RestartDialogFragment
import app.chatdetail.ImageSliderClickListener
import app.chatdetail.OpenAddFriendClickListener
import app.chatdetail.ConfirmOptionsClickListener
import app.core.ui.premium.UpgradeDialogFragment
import app.share.ShareFunctions
import app.share.ShareResultListener
import app.share.ViewModelStoreAdapter
import app.achievement.sheet.AchievementDetailSheet
import app.achievement.sheet.SheetActions
import app.core.ui.chatitem.ChatEndModel_
import app.core.ui.chatitem.ChatFriendImageModel_
import app.core.ui.chatitem.ChatImageModel_
import app.core.ui.chatitem.ChatLeftMessageModel_
import app.core.ui.chatitem.ChatSystemMessageModel_
import app.core.ui.imaging.model.ImageOptions
import app.ads.AdsBaseActivity
import app.ui.base.MenuCallback
import app.ui.share.AchievementShareView
import app.core.ui.customview.CustomProgressBar
import app.core.ui.util.dp
import app.core.ui.util.formatString
import app.core.ui.util.getDrawableById
import app.core.ui.util.setVisible
import app.core.ui.util.shareApp
import app.core.ui.viewmodel.ChatHost
import app.core.data.AnswerRepository
import app.chat.repository.AlbumRepository
import app.chat.repository.ChatRepository
import app.chat.repository.StatusDataSource
import app.core.data.model.Achievement
import app.chat.model.ChatScript
import app.chat.model.Friend
import listeners.LifecycleOwnerProvider
import unnamed.ProfileDetailClickListener
import listeners.RequestResultListener
import kotlinx.coroutines.CoroutineScope
import java.util.Date

// The friend's picture, as the chat bubbles name it.
private val Friend.avatar get() = profileImage

class ChatDetailActivity : AdsBaseActivity(), ChatDetailView, MenuCallback,
    PopupMenu.OnMenuItemClickListener, SheetActions, ShareFunctions {

    /**
     * Assigned in onCreate before any other lifecycle callback runs; onPause and chatReceiver
     * dereference it, so they rely on onCreate having finished.
     */
    lateinit var presenter: ChatDetailPresenter

    /**
     * Exactly three buttons (A, B, C), set in onCreate; updateMessage indexes this list by option
     * position, so a chat's links are expected to hold at most three entries.
     */
    lateinit var optionButtons: List<RadioButton>

    /**
     * Created lazily on first access, not when the activity is built.
     */
    override val progressBar by lazy { CustomProgressBar() }

    /**
     * Null until createShareImage has run once; getShareImage returns whatever this holds at that
     * moment.
     */
    private var shareContent: Pair<Bitmap, String>? = null

    /**
     * Set by openHistory(achievement) and read by createShareImage; while it is null the share
     * text falls back to "this".
     */
    private var endingAchievement: Achievement? = null

    override fun getContext(): Context = this

    /**
     * Exposes the activity's own support fragment manager, so share results registered on it share
     * the activity's lifecycle.
     */
    override val hostFragmentManager: FragmentManager
        get() = supportFragmentManager

    /**
     * Allocated lazily by findViewCached, so an activity that never looks up a view never creates
     * the map.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Returns the view for an id, calling findViewById only on a cache miss. Only non-null results
     * are stored, so an id missing from the layout is searched again on every call rather than
     * cached as absent.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            view?.also {
                viewCache!![id] = it
            }
        }
        return view
    }

    /**
     * Runs when the "restart" item of the overflow menu is picked (see onMenuItemClick).
     */
    fun restartChat() {
        // Passes the presenter's save points so the dialog can offer them as restart points;
        // its result returns under "request_restart".
        val checkPoints = presenter.savePoints.toTypedArray()
        val dialog = RestartDialogFragment()
        val bundle = Bundle()
        bundle.putString("REQUEST_KEY", "request_restart")
        bundle.putStringArray("key_check_points", checkPoints)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * Hides the option group and empties the input line. clearCheck fires each button's
     * checked-change listener with checked = false, which the listeners set in updateMessage
     * ignore.
     */
    override fun hideOptions() {
        val container = findViewCached(R.id.containerOption) as RadioGroup?
        container?.also {
            setVisible(it, false)
            it.clearCheck()
        }

        val tvChat = findViewCached(R.id.inputChat) as TextView?
        tvChat?.text = ""
    }

    override fun updateMessage(
        chat: ChatScript?,
        isInfo: Boolean
    ) {
        // A null chat, or one with null links, returns before touching any view, so the previously
        // shown options stay as they were.
        chat ?: return
        val options = chat.links ?: return

        val containerOption = findViewCached(R.id.containerOption) as RadioGroup?
        containerOption?.also { setVisible(it, true) }

        (findViewCached(R.id.containerOption) as RadioGroup?)?.clearCheck()

        (findViewCached(R.id.btnOptionA) as RadioButton?)?.also {
            // Visibility follows the option count: for two links, A and B show and C is hidden; an
            // empty list hides all three.
            setVisible(
                it,
                options.isNotEmpty()
            )
        }
        (findViewCached(R.id.btnOptionB) as RadioButton?)?.also {
            setVisible(
                it,
                options.size > 1
            )
        }
        (findViewCached(R.id.btnOptionC) as RadioButton?)?.also {
            setVisible(
                it,
                options.size > 2
            )
        }

        (findViewCached(R.id.recyclerView) as EpoxyRecyclerView).apply {

            // Scrolls to the last item whenever options appear, so the newest message stays above
            // the option bar; with no adapter set, no scroll happens.
            adapter?.also { adapter ->
                (findViewCached(R.id.recyclerView) as EpoxyRecyclerView).scrollToPosition(
                    adapter.itemCount - 1
                )
            }

        }

        // Each call replaces every visible button's listener, so earlier closures with stale items
        // or indexes no longer fire. Hidden buttons beyond options.size keep their old listeners.
        options.forEachIndexed { index, item ->
            // Options tagged "(IAP)" stay locked unless isInfo is set
            val isIAP = item.name.contains("(IAP)")
            val isLocked = isIAP && !isInfo

            // Example: "Go\nhome(IAP)" becomes "Go home", and the button gets the lock icon unless
            // isInfo is set, in which case it gets the info icon.
            val name = item.name
                .replace("\n", " ")
                .replace("(IAP)", "")
            val icon = if (isIAP) {
                if (isInfo) {
                    getDrawableById(R.drawable.ic_info_chat)
                } else {
                    getDrawableById(R.drawable.ic_iap)
                }
            } else null

            // The icon is sized explicitly here because setCompoundDrawablesWithIntrinsicBounds
            // below uses the drawable's intrinsic size for its bounds.
            icon?.apply {
                DrawableCompat.setTint(this, Color.parseColor("#96A0BA"))
                setBounds(0, 0, 15.dp, 15.dp)
            }

            optionButtons[index].apply {
                text = name
                setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        // A locked option unchecks itself at once. That re-fires this listener
                        // with false, which does nothing, and opens the upgrade dialog, whose
                        // answer returns under "request_key_upgrade" (listener index 3 in
                        // onCreate).
                        if (isLocked) {
                            this.isChecked = false
                            val dialog = UpgradeDialogFragment()
                            val bundle = Bundle()
                            bundle.putString("REQUEST_KEY", "request_key_upgrade")
                            dialog.arguments = bundle
                            dialog.show(supportFragmentManager, dialog.tag)
                        } else {
                            // Only an unlocked pick reaches the presenter, and the chosen text is
                            // echoed into the input line for the send button to confirm.
                            presenter.selectOption(item, index)
                            (findViewCached(R.id.inputChat) as TextView?)?.text = name
                        }
                    }
                }
            }
        }
    }

    /**
     * Remembers the achievement so a later share can render it. The sheet reports back under
     * "request_key_ending", which onCreate binds to listener index 0.
     */
    override fun openHistory(achievement: Achievement) {
        endingAchievement = achievement
        val sheet = AchievementDetailSheet.newInstance(
            "request_key_ending",
            achievement,
            "game_over"
        )
        sheet.show(supportFragmentManager, sheet.tag)
    }

    override fun showMessages(
        chatList: List<ChatScript>,
        profile: Friend
    ) {
        // Clears the option bar first, so a redraw never shows options from the previous message.
        hideOptions()
        (findViewCached(R.id.recyclerView) as EpoxyRecyclerView).withModels {
            chatList.forEach {
                // The item type picks the bubble model: 0, 1 and 2 use the timestamp as the Epoxy
                // id, 4 uses pid, and 5 uses the fixed id "End". Any other type adds no row.
                when (it.type) {
                    0 -> {
                        // Incoming text bubble: the friend's avatar is a placeholder image, and
                        // tapping it goes through ProfileDetailClickListener with mode 0.
                        ChatLeftMessageModel_()
                            .id(it.timestamp)
                            .text(it.name)
                            .avatar(
                                ImageOptions(placeholder = profile.avatar)
                            )
                            .date(
                                Date(it.timestamp)
                            )
                            .clickListener(
                                ProfileDetailClickListener(
                                    0,
                                    it,
                                    this@ChatDetailActivity,
                                    this
                                )
                            )
                            .addTo(this)
                    }
                    // System line: text and date only, with no avatar or click handling.
                    1 -> {
                        ChatSystemMessageModel_()
                            .id(it.timestamp)
                            .text(it.name)
                            .date(
                                Date(it.timestamp)
                            )
                            .addTo(this)
                    }
                    // Friend image message: the message name is used as the image URL. The avatar
                    // tap uses mode 1, and the image tap opens the slider listener.
                    2 -> {
                        ChatFriendImageModel_()
                            .id(it.timestamp)
                            .text(ImageOptions(url = it.name))
                            .avatar(ImageOptions(placeholder = profile.avatar))
                            .date(
                                Date(it.timestamp)
                            )
                            .profileClickListener(
                                ProfileDetailClickListener(
                                    1,
                                    it,
                                    this@ChatDetailActivity,
                                    this@withModels
                                )
                            )
                            .chatClickListener(
                                ImageSliderClickListener(
                                    it,
                                    this@ChatDetailActivity,
                                    this@withModels
                                )
                            )
                            .addTo(this@withModels)
                    }
                    // Picture row that reuses the friend's avatar as its placeholder.
                    4 -> {
                        ChatImageModel_()
                            .id(it.pid)
                            .image(
                                ImageOptions(placeholder = profile.avatar)
                            )
                            .addTo(this)
                    }
                    // Terminal row. Its constant id means a list can hold only one end marker
                    // without an Epoxy id clash.
                    5 -> {
                        ChatEndModel_()
                            .id("End")
                            .addTo(this)
                    }
                }
            }
        }

        (findViewCached(R.id.recyclerView) as EpoxyRecyclerView).post {
            (findViewCached(R.id.recyclerView) as EpoxyRecyclerView).scrollToPosition(chatList.size - 1)
        }
    }

    /**
     * Starts a fresh instance of this screen for another user and chat, then finishes this one so
     * back does not return here. Extras that are not copied, such as "extra_history_cycle", fall
     * back to their defaults in the new instance (-1).
     */
    override fun openChat(userId: Int, startId: Int) {
        val setter = object : (Intent) -> Unit {
            override fun invoke(intent: Intent) {
                intent.putExtra("extra_user_id", userId)
                intent.putExtra("extra_start_chat_id", startId)
            }
        }

        val newIntent = Intent(this, ChatDetailActivity::class.java)
        setter(newIntent)
        startActivity(newIntent, null)
        finish()
    }

    /**
     * Shows message in the custom toast layout, pinned to the top edge 65dp down and stretched
     * across the full width.
     */
    override fun showError(message: String?) {
        val inflater = this.layoutInflater

        val view = findViewById<ViewGroup>(R.id.containerToast)

        val layout: View = inflater.inflate(R.layout.view_toast, view)

        val tvMessage: TextView = layout.findViewById(R.id.tvMessage)
        tvMessage.text = message

        val toast = Toast(this)
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 65.dp)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    /**
     * Formats message into the album-unlocked string and parses it as HTML. toString keeps only
     * the plain text, so any markup styling is dropped from the toast.
     */
    override fun showToast(message: String?) {
        val string = formatString(R.string.album_unlocked, message)

        // The flag-taking fromHtml overload exists from API 24 (N); older devices use the
        // single-argument form.
        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(string)
        }

        val inflater = this.layoutInflater

        val view = findViewById<ViewGroup>(R.id.containerToast)

        val layout: View = inflater.inflate(R.layout.view_toast, view)

        val tvMessage: TextView = layout.findViewById(R.id.tvMessage)
        tvMessage.text = spanned.toString()

        val toast = Toast(this)
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 65.dp)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    override fun hideAddFriendBar() {
        val container = findViewCached(R.id.containerAddFriend) as LinearLayout?
        container?.also {
            setVisible(it, false)
        }
    }

    override fun share() {
        shareApp()
    }

    /**
     * Ignores the caller's isBack and always passes true to the MenuCallback default. The overflow
     * button appears only when no history cycle was given, i.e. historyCycle is still -1.
     */
    override fun onMenuAction(
        activity: AppCompatActivity,
        title: String,
        isBack: Boolean
    ) {
        super<MenuCallback>.onMenuAction(activity, title, true)

        val btnMore = findViewById<ImageButton>(R.id.btnMore)
        setVisible(btnMore, historyCycle == -1)
        // The popup routes its item clicks back to this activity's onMenuItemClick.
        btnMore.setOnClickListener { anchor ->
            PopupMenu(this@ChatDetailActivity, anchor).apply {
                gravity = Gravity.END
                setOnMenuItemClickListener(this@ChatDetailActivity)
                menuInflater.inflate(R.menu.menu_chat, menu)
                show()
            }
        }
    }

    /**
     * Renders the ending achievement, or null if none was reached, into a bitmap. It caches the
     * bitmap and text in shareContent so getShareImage can return the same pair later.
     */
    override suspend fun createShareImage(): Pair<Bitmap, String> {
        val achievement = endingAchievement
        val bitmap = AchievementShareView.renderToBitmap(this, achievement)
        // Falls back to the word "this" when no ending was reached.
        val provider = achievement?.title ?: "this"
        val string = getString(R.string.share_sticker_text, provider)
        shareContent = bitmap to string
        return shareContent!!
    }

    override fun openHistory() {
    }

    override fun getShareImage() = shareContent

    override fun showTitle(title: String) {
        val tvTitle = findViewById<TextView>(R.id.tvToolbarTitle)
        tvTitle?.text = title
    }

    /**
     * Tied to the activity lifecycle, so coroutines launched through it are cancelled when the
     * activity is destroyed.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    override fun showAddFriendBar() {
        val container = findViewCached(R.id.containerAddFriend) as LinearLayout?
        container?.also {
            setVisible(it, true)
        }
    }

    /**
     * -1 means no history cycle was passed. It is read from the intent in onCreate before
     * onMenuAction uses it for the overflow button's visibility.
     */
    private var historyCycle = -1

    /**
     * Defaults to 1 when the launching intent carries no "extra_start_chat_id".
     */
    private var startChatId = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any findViewCached call, or every lookup would miss and nothing would
        // be cached.
        setContentView(R.layout.activity_chat_detail)

        historyCycle = intent.getIntExtra("extra_history_cycle", -1)
        startChatId = intent.getIntExtra("extra_start_chat_id", 1)

        // ChatHost comes from the activity's ViewModel store, so it survives configuration
        // changes. The repositories below are created fresh for each onCreate.
        val chatHost = ViewModelProvider(
            this.viewModelStore,
            this.defaultViewModelProviderFactory
        ).get(ChatHost::class.java)

        val chatRepository = ChatRepository()
        val answerRepository = AnswerRepository()
        val albumRepository = AlbumRepository()

        val statusDataSource = StatusDataSource()

        val userId = intent.getIntExtra("extra_user_id", 0)
        // An explicit "chat_user_id" extra wins. Otherwise the value of "extra_user_id" is used,
        // and 0 when neither is present.
        val chatUserId = intent.getIntExtra("chat_user_id", userId)

        presenter = ChatDetailPresenterImpl(
            chatHost,
            this,
            chatUserId,
            chatRepository,
            answerRepository,
            albumRepository,
            statusDataSource,
            historyCycle,
            startChatId,
            this.lifecycle
        )

        onMenuAction(this, "")

        // The casts are non-null, so the layout must contain all three option buttons.
        optionButtons = listOf(
            findViewCached(R.id.btnOptionA) as RadioButton,
            findViewCached(R.id.btnOptionB) as RadioButton,
            findViewCached(R.id.btnOptionC) as RadioButton
        )

        (findViewCached(R.id.btnAddFriend) as Button?)?.setOnClickListener(
            OpenAddFriendClickListener(
                this
            )
        )
        (findViewCached(R.id.btnSend) as ImageButton?)?.setOnClickListener(
            ConfirmOptionsClickListener(
                this
            )
        )

        // Each request key gets the same index for both of its objects, and every key's index is
        // distinct (0 to 3).
        supportFragmentManager.apply {
            setFragmentResultListener(
                "request_key_ending",
                LifecycleOwnerProvider(0, this@ChatDetailActivity),
                RequestResultListener(0, this@ChatDetailActivity)
            )
            setFragmentResultListener(
                "request_restart",
                LifecycleOwnerProvider(1, this@ChatDetailActivity),
                RequestResultListener(1, this@ChatDetailActivity)
            )
            setFragmentResultListener(
                "request_add_friend",
                LifecycleOwnerProvider(2, this@ChatDetailActivity),
                RequestResultListener(2, this@ChatDetailActivity)
            )
            setFragmentResultListener(
                "request_key_upgrade",
                LifecycleOwnerProvider(3, this@ChatDetailActivity),
                RequestResultListener(3, this@ChatDetailActivity)
            )
        }

        // Share results are registered separately, on hostFragmentManager, with
        // ShareResultListener driving ShareFunctions on this activity.
        hostFragmentManager.setFragmentResultListener(
            "request_key_share",
            ViewModelStoreAdapter { lifecycle },
            ShareResultListener(this, this)
        )

        // Attach and load run last, after views, buttons and result listeners are in place, so
        // presenter callbacks into this view find them ready.
        presenter.attachActivity()
        presenter.loadChat()

        // A notification tap carries the chat that has arrived.
        val arrivedChatId = intent.getIntExtra("chat_id", -1)
        if (arrivedChatId != -1) {
            presenter.showArrivedChat(arrivedChatId)
        }
    }

    /**
     * Unregisters the receiver registered in onResume, keeping the two calls paired. It then lets
     * the presenter mark messages read and save the last chats each time the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(chatReceiver)
        presenter.markRead()
        presenter.saveLastChats()
    }

    /**
     * Clears notification id 1 whenever the screen becomes visible. The receiver also cancels this
     * id after showing a chat.
     */
    override fun onStart() {
        super.onStart()
        val notificationManager =
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        notificationManager.cancel(1)
    }

    override fun onResume() {
        super.onResume()
        // RECEIVER_NOT_EXPORTED limits "chat_action" broadcasts to this app.
        // The flag exists from API 33 (Tiramisu).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                chatReceiver,
                IntentFilter("chat_action"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(chatReceiver, IntentFilter("chat_action"))
        }
    }

    /**
     * Picking "restart" opens the restart dialog and returns false. Every other item is handled by
     * the MenuCallback default.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item?.itemId) {
            R.id.restart -> {
                restartChat()
                false
            }
            else -> super<MenuCallback>.onMenuItemClick(item)
        }
    }

    /**
     * Acts only on broadcasts for the contact the presenter has open that also carry a chat_id.
     * Example: chat_user_id 7 while contact.id is 3 is ignored, as is any intent without "chat_id"
     * (read as -1).
     */
    private val chatReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val userId = intent.getIntExtra("chat_user_id", 0)
            val chatId = intent.getIntExtra("chat_id", -1)

            if (userId != presenter.contact.id || chatId == -1) {
                return
            }

            presenter.showArrivedChat(chatId)

            // Dismissed Notification
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(1)
        }
    }

    companion object {
        // The form the fragment result listeners reach the presenter through.
        @JvmStatic
        fun getPresenter(activity: ChatDetailActivity) = activity.presenter
    }
}
