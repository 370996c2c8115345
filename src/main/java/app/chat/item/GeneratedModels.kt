/*
 * Defines the concrete Epoxy row models for chats, friends, achievements, save points and profile
 * statuses, each over a base class of this package. A caller creates a model, sets its id and
 * values through the chainable setters, and adds it to an EpoxyController, directly or through
 * chatItem. Each value setter calls onMutation before writing, so Epoxy can flag a change made
 * after the model was added. equals and hashCode combine the base's result with a private list of
 * bound values, and that comparison decides whether Epoxy's diff binds a row again.
 */
package app.chat.item

import android.text.Spannable
import android.view.View
import android.view.ViewParent
import app.model.image.ImageOptions
import com.airbnb.epoxy.EpoxyController
import com.ralvedex.wrongnumber.R
import java.util.Date

// The Epoxy models that the annotation processor would generate over the abstract bases of this
// package: a layout, a holder, the setters callers use (Epoxy's builder style) and equality over
// the bound values, so a changed row is bound again.

/** Friend's text bubble with avatar (chat row type 0). */
class ChatLeftMessageModel_ : ProfileChatItem() {
    /**
     * Epoxy inflates this layout for the row and pairs each new view with a ProfileChatHolder.
     */
    override fun getDefaultLayout() = R.layout.item_chat_left_message
    override fun createNewHolder(parent: ViewParent) = ProfileChatHolder()
    /**
     * Narrows the return type, so a chain such as id(7).text("hi") keeps ChatLeftMessageModel_ and
     * reaches its own setters.
     */
    override fun id(id: Long): ChatLeftMessageModel_ = apply { super.id(id) }
    fun text(text: String?) = apply { onMutation(); this.text = text }
    /**
     * The avatar goes into the base's imageOptions field, which values() compares.
     */
    fun avatar(avatar: ImageOptions?) = apply { onMutation(); imageOptions = avatar }
    fun date(date: Date) = apply { onMutation(); this.date = date }
    fun clickListener(clickListener: View.OnClickListener?) = apply { onMutation(); this.clickListener = clickListener }
    /**
     * Equal only when the base agrees and all five bound values match pairwise; the same text and
     * date with a different avatar makes Epoxy bind the row again.
     */
    override fun equals(other: Any?) = other is ChatLeftMessageModel_ && super.equals(other) && values() == other.values()
    /**
     * Mixes the base hash with the list's hash, so equal models, whose lists are equal, also hash
     * equally.
     */
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    /**
     * padding is set through the base, not here, yet still counts toward equality.
     */
    private fun values() = listOf(text, imageOptions, date, clickListener, padding)
}

/** Player's answer bubble (chat row type 1). */
class ChatSystemMessageModel_ : ChatMessageItem() {
    override fun getDefaultLayout() = R.layout.item_chat_system_message
    override fun createNewHolder(parent: ViewParent) = ChatMessageHolder()
    override fun id(id: Long): ChatSystemMessageModel_ = apply { super.id(id) }
    /**
     * message and sentAt are the base's fields; text and date only fill them.
     */
    fun text(text: String?) = apply { onMutation(); message = text }
    fun date(date: Date) = apply { onMutation(); sentAt = date }
    override fun equals(other: Any?) = other is ChatSystemMessageModel_ && super.equals(other) && values() == other.values()
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    /**
     * spacing comes from the base class and has no setter here, but a changed spacing still makes
     * the models unequal.
     */
    private fun values() = listOf(message, sentAt, spacing)
}

/** Typing indicator with the friend's avatar (chat row type 4). */
class ChatImageModel_ : LoadingChatItem() {
    override fun getDefaultLayout() = R.layout.item_chat_loading
    override fun createNewHolder(parent: ViewParent) = LoadingChatHolder()
    /**
     * Passes every number on with the spread operator, so id(4, 2) reaches the base as two
     * numbers.
     */
    override fun id(vararg ids: Number?): ChatImageModel_ = apply { super.id(*ids) }
    fun image(image: ImageOptions?) = apply { onMutation(); imageOptions = image }
    override fun equals(other: Any?) = other is ChatImageModel_ && super.equals(other) && values() == other.values()
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    private fun values() = listOf(imageOptions, padding)
}

/** Friends tab row. */
class FriendItemModel_ : FriendModel() {
    override fun getDefaultLayout() = R.layout.item_friend
    override fun createNewHolder(parent: ViewParent) = Holder()
    override fun id(vararg ids: Number?): FriendItemModel_ = apply { super.id(*ids) }
    fun name(name: String) = apply { onMutation(); this.name = name }
    /**
     * Takes a string and stores it in status; no boolean is involved despite the name.
     */
    fun isOnline(status: String) = apply { onMutation(); this.status = status }
    fun imageOptions(imageOptions: ImageOptions?) = apply { onMutation(); imageRequest = imageOptions }
    fun listener(listener: View.OnClickListener?) = apply { onMutation(); clickListener = listener }
    override fun equals(other: Any?) = other is FriendItemModel_ && super.equals(other) && values() == other.values()
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    /**
     * margin belongs to the base and still counts toward equality.
     */
    private fun values() = listOf(name, status, imageRequest, clickListener, margin)
}

/** Save point row of the restart dialog. */
class SavePointItem : TitledItemAdapter() {
    /**
     * Unlike the other models here, SavePointItem overrides no id method to narrow its return
     * type.
     */
    override fun getDefaultLayout() = R.layout.item_save_point
    override fun createNewHolder(parent: ViewParent) = TitledItemHolder()
    fun title(title: String) = apply { onMutation(); this.title = title }
    fun subtitle(subtitle: String) = apply { onMutation(); description = subtitle }
    /**
     * selected is compared in values(), so toggling the selection makes the row bind again.
     */
    fun selected(selected: Boolean) = apply { onMutation(); this.selected = selected }
    fun onClick(onClick: View.OnClickListener?) = apply { onMutation(); clickListener = onClick }
    override fun equals(other: Any?) = other is SavePointItem && super.equals(other) && values() == other.values()
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    /**
     * No spacing field takes part; beyond the base, only these four values decide equality.
     */
    private fun values() = listOf(title, description, selected, clickListener)
}

/** Chats tab row. */
class ChatItem_ : ChatListItem() {
    override fun getDefaultLayout() = R.layout.item_chat_list
    override fun createNewHolder(parent: ViewParent) = ViewHolder()
    override fun id(id: Long): ChatItem_ = apply { super.id(id) }
    fun name(name: String) = apply { onMutation(); this.name = name }
    fun text(text: Spannable?) = apply { onMutation(); message = text }
    fun profileImage(profileImage: ImageOptions?) = apply { onMutation(); profileImageRequest = profileImage }
    fun date(date: Date) = apply { onMutation(); this.date = date }
    fun unreadCount(unreadCount: Int) = apply { onMutation(); this.unreadCount = unreadCount }
    fun onClick(onClick: View.OnClickListener?) = apply { onMutation(); clickListener = onClick }
    override fun equals(other: Any?) = other is ChatItem_ && super.equals(other) && values() == other.values()
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    /**
     * message is compared by its text alone: two Spannables reading "hi" with different spans
     * count as equal, so a change to the spans only does not rebind the row; a null message stays
     * null.
     */
    private fun values() = listOf(name, message?.toString(), profileImageRequest, date, unreadCount, clickListener)
}

/** Adds a chats tab row. */
inline fun EpoxyController.chatItem(modelInitializer: ChatItem_.() -> Unit) {
    // Builds the row, runs the caller's block on it, then adds it; chatItem { id(5L); name("Ann");
    // unreadCount(2) } adds one row with those values.
    ChatItem_().apply(modelInitializer).addTo(this)
}

/** Achievement cell: the sticker, or the locked look while the story's ending is not reached. */
class StickerChoiceItem_ : StickerChoiceItem() {
    /**
     * Declared here rather than in the base, so only this model holds and compares it.
     */
    var description: String? = null
    override fun getDefaultLayout() = R.layout.item_sticker_choice
    override fun createNewHolder(parent: ViewParent) = StickerHolder()
    override fun id(vararg ids: Number?): StickerChoiceItem_ = apply { super.id(*ids) }
    fun title(title: String) = apply { onMutation(); text = title }
    fun image(image: String?) = apply { onMutation(); stickerPath = image }
    /**
     * infiniteCycle writes the base's placeholder flag.
     */
    fun infiniteCycle(infiniteCycle: Boolean) = apply { onMutation(); placeholder = infiniteCycle }
    fun description(description: String?) = apply { onMutation(); this.description = description }
    fun clickListener(clickListener: View.OnClickListener?) = apply { onMutation(); this.clickListener = clickListener }
    override fun equals(other: Any?) = other is StickerChoiceItem_ && super.equals(other) && values() == other.values()
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    /**
     * Listeners are compared with their own equals; a listener object created anew on each build,
     * with no equals of its own, compares unequal, so the row binds again.
     */
    private fun values() = listOf(text, stickerPath, placeholder, description, clickListener)
}

/** Profile status post with up to three photos. */
class ImageStatus_ : PhotoChatItem() {
    override fun getDefaultLayout() = R.layout.item_status_photo
    override fun createNewHolder(parent: ViewParent) = PhotoChatHolder()
    /**
     * Takes a string key, which Epoxy hashes into the model's id.
     */
    override fun id(key: CharSequence?): ImageStatus_ = apply { super.id(key) }
    fun avatar(avatar: ImageOptions?) = apply { onMutation(); profileImage = avatar }
    fun title(title: String) = apply { onMutation(); text = title }
    fun date(date: Date) = apply { onMutation(); this.date = date }
    fun firstImage(image: ImageOptions?) = apply { onMutation(); photo1 = image }
    fun secondImage(image: ImageOptions?) = apply { onMutation(); photo2 = image }
    fun thirdImage(image: ImageOptions?) = apply { onMutation(); photo3 = image }
    /**
     * onPhotoClick is compared like any other value, so a new lambda on each build counts as a
     * change.
     */
    fun onClick(onClick: ((Int) -> Unit)?) = apply { onMutation(); onPhotoClick = onClick }
    override fun equals(other: Any?) = other is ImageStatus_ && super.equals(other) && values() == other.values()
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    private fun values() = listOf(profileImage, text, date, photo1, photo2, photo3, onPhotoClick)
}

/** Profile status post of text. */
class TextStatus_ : ContactItem() {
    override fun getDefaultLayout() = R.layout.item_status_text
    override fun createNewHolder(parent: ViewParent) = ContactHolder()
    override fun id(key: CharSequence?): TextStatus_ = apply { super.id(key) }
    fun avatar(avatar: ImageOptions?) = apply { onMutation(); profile = avatar }
    fun title(title: String) = apply { onMutation(); this.title = title }
    fun date(date: Date) = apply { onMutation(); sentAt = date }
    /**
     * text fills status and title fills title; the two are separate fields.
     */
    fun text(text: String?) = apply { onMutation(); status = text }
    override fun equals(other: Any?) = other is TextStatus_ && super.equals(other) && values() == other.values()
    override fun hashCode() = 31 * super.hashCode() + values().hashCode()
    /**
     * No spacing or listener takes part; only these four values and the base decide equality.
     */
    private fun values() = listOf(profile, title, sentAt, status)
}

// The generated names of the models written in Java in this package.
typealias AlbumModel_ = AlbumModel
/**
 * These names point at the hand-written classes themselves, so the underscore adds no setters or
 * equality of its own.
 */
typealias ImagePairModel_ = ImagePairModel
typealias IAPBenefitModel_ = IapBenefitModel
