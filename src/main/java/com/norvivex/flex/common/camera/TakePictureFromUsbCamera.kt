package com.norvivex.flex.common.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.SurfaceHolder
import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.files.ImageFileController
import app.files.ImageFileStore
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.legacy.databinding.ActivityTakePictureUsbCameraBinding
import common.camera.model.UsbCameraFeature
import org.koin.android.ext.android.inject

/**
 * Takes one photo with the attached USB camera for a chat attachment: the camera previews on the
 * surface, the capture button writes the picture into the file the chat prepared (the image file
 * store's last file) and returns RESULT_OK; the close button returns RESULT_CANCELED.
 */
class TakePictureFromUsbCamera : BaseFlexActivity(), SurfaceHolder.Callback {

    private lateinit var binding: ActivityTakePictureUsbCameraBinding

    private val cameraFeature = FeatureHelper2(UsbCameraFeature::class.java)

    private val imageFileController: ImageFileController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTakePictureUsbCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.preview.holder.addCallback(this)
        binding.closeButton.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.captureButton.setOnClickListener {
            cameraFeature.useFeature { feature ->
                feature.session.takePicture { data, _ ->
                    runOnUiThread {
                        val file = (imageFileController as? ImageFileStore)?.getLastFile()
                        if (data != null && file != null) {
                            file.writeBytes(data)
                            setResult(Activity.RESULT_OK, Intent())
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                        }
                        finish()
                    }
                }
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        AutoTagLogger.debug { "surfaceCreated" }
        cameraFeature.useFeature { feature ->
            feature.session.setPreviewSurface(holder.surface)
            feature.session.open()
            feature.session.startCameraPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        cameraFeature.useFeature { feature ->
            feature.session.stopPreview()
            feature.session.setPreviewSurface(null)
        }
    }
}
