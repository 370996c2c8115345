/*
 * Exposes an AlbumActivity's lifecycle as a standalone LifecycleOwner by delegating to the
 * activity.
 */
package app.album

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralvedex.wrongnumber.album.AlbumActivity

class AlbumLifecycleOwner(private val activity: AlbumActivity) : LifecycleOwner{
    override fun getLifecycle(): Lifecycle {
        return activity.lifecycle
    }

}
