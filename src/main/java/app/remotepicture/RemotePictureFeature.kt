package app.remotepicture

import app.context.FeatureId
import app.remote.RemoteRequestFeature

/**
 * Remote picture: another user asks this device (a picture provider, server right "allow_rv") for
 * a picture of its camera. Its requests, answers and the stop travel as remote_picture_* user
 * notifications through [notifier], the feature's message channel; the answer comes from the app
 * API (RemotePictureAcceptConsumer) or at once when the user always accepts.
 */
class RemotePictureFeature :
    RemoteRequestFeature(FeatureId.RemotePicture, "remote_picture", "remote_control_video_accept_always")
