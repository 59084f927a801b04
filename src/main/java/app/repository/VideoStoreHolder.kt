/*
 * Keeps one lazily created VideoStoreHolder that adds nothing beyond AbstractRepository.
 */
package app.repository

import android.app.Application

class VideoStoreHolder(application: Application) :
    AbstractRepository(application) {
    companion object {
        @JvmField
        @Volatile
        var sInstance: VideoStoreHolder? = null
                /**
                 * The volatile field lets later calls skip the lock, and the recheck inside the
                 * lock allows only one construction; later application arguments are ignored.
                 */
                @JvmStatic
                fun getInstance(application: Application): VideoStoreHolder {
                    if (sInstance == null) {
                    synchronized(
                    VideoStoreHolder::class.java
                )
                {
                    if (sInstance == null) {
                        sInstance =
                            VideoStoreHolder(application)
                    }
                }
            }
            return sInstance!!
        }
    }
}
