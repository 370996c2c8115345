/*
 * Shows one user's profile: the name in the toolbar, a round profile picture, the status text and
 * a list of status posts. onCreate builds the presenter from the user id carried by the intent,
 * and each onResume calls presenter.start(). showStatus is this activity's ProfileDetailView
 * method that rebuilds the list. A user id of -1 marks the viewer's own profile, which changes
 * both the status text and the send-message listener.
 */
package com.ralvedex.wrongnumber.profiledetail

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.chat.model.Status
import app.chat.repository.AlbumRepository
import app.chat.repository.StatusDataSource
import app.core.main.common.image.ImageOptions
import app.core.main.item.imageStatus
import app.core.main.item.textStatus
import app.core.main.profile.BackClickListener
import app.core.main.profile.ProfileDetailPresenter
import app.core.main.profile.ProfileDetailPresenterImpl
import app.core.main.profile.ProfileDetailView
import app.core.main.profile.SendMessageClickListener
import app.core.main.profile.StatusClickListener
import app.core.main.util.loadImage
import com.ralvedex.wrongnumber.R
import kotlinx.android.synthetic.main.activity_profile_detail.*
import java.util.Date

class ProfileDetailActivity : AppCompatActivity(), ProfileDetailView {


    companion object {
        /**
         * Used when the intent has no "extra_user_id" extra.
         */
        const val defaultUserId = 0
        @JvmStatic
        fun start(activity: Activity, userId: Int) {
            val intent = Intent(activity, ProfileDetailActivity::class.java)
            intent.putExtra("extra_user_id", userId)
            activity.startActivity(intent, null)
        }
    }

    lateinit var presenter: ProfileDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail)

        // The presenter gets this activity as its view and lifecycleScope as its scope, and work
        // launched in that scope is cancelled when the activity is destroyed.
        presenter = ProfileDetailPresenterImpl(this, intent.getIntExtra("extra_user_id", defaultUserId), StatusDataSource(), AlbumRepository(), lifecycleScope)

        // For example, a user with id -1 gives isMine true, so the version suffix is added to the
        // status and SendMessageClickListener receives true.
        val isMine = presenter.getUser().id == -1

        setSupportActionBar(toolbar)

        supportActionBar?.title = presenter.getUser().name

        // If the package lookup fails, the suffix is an empty string, so the status text shows
        // just the user's status.
        val version = try {
            " (v${packageManager.getPackageInfo(packageName, 0).versionName})"
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        // The app version is only appended on the user's own profile
        val message = buildString {
            append(presenter.getUser().status)
            if (isMine) {
                append(version)
            }
        }

        ivProfilePicture.loadImage(this, ImageOptions(
                resId = presenter.getUser().profileImage,
                scaleType = ImageView.ScaleType.FIT_CENTER,
                transformation = "circle"))

        tvStatus.text = message
        btnBack.setOnClickListener(BackClickListener(this))
        btnSendMessage.setOnClickListener(SendMessageClickListener(this, isMine))
    }

    /**
     * Each call rebuilds the list models from the statuses given. Type 1 becomes an image status,
     * type 0 becomes a text status, and any other type is skipped.
     */
    override fun showStatus(status: List<Status>) {
        recyclerView.withModels {
            status.forEach {
                when (it.type) {
                    1 -> {
                        imageStatus {
                            id(it.id)
                            avatar(ImageOptions(resId = presenter.getUser().profileImage))
                            title(it.title)
                            date(Date(it.date))
                            // Up to three images are shown. For example, a list of 2 URLs fills
                            // the first and second image and leaves the third unset, and an empty
                            // list passes a null url for the first.
                            firstImage(ImageOptions(url = it.images.firstOrNull()))
                            if (it.images.size > 1) {
                                secondImage(ImageOptions(url = it.images[1]))
                            }
                            if (it.images.size > 2) {
                                thirdImage(ImageOptions(url = it.images[2]))
                            }
                            // Only image statuses get a click listener, which receives the status,
                            // this activity and the model controller.
                            onClick(StatusClickListener(it, this@ProfileDetailActivity, this@withModels))
                        }
                    }
                    0 -> {
                        textStatus {
                            id(it.id)
                            avatar(ImageOptions(resId = presenter.getUser().profileImage))
                            title(it.title)
                            date(Date(it.date))
                            text(it.text)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only after onCreate, so coming back to this screen calls
        // start again.
        presenter.start()
    }
}
