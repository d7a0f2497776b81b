/*
 * Runs once, after the CaptureView's first layout pass, to build the camera preview. It picks a
 * source size from the measured view or from the configured video size, and can shrink the preview
 * to the video's aspect ratio. It then creates a GLSurfaceView and stores it on the CaptureView.
 * Unless preprocessing uses an offscreen surface, the view is also added to the CaptureView with a
 * CameraSurfaceRenderer that draws only on request.
 */
package app.capture;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.camera.render.CameraSurfaceRenderer;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CaptureView view;

    public PreviewLayoutListener(CaptureView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {

        // Unregisters first because the listener fires on every later layout pass, and each call
        // would otherwise build another preview view.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int srcWidth = view.getMeasuredWidth();

        int srcHeight = view.getMeasuredHeight();
        boolean landscape = view.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT;
        CaptureView.log.info("=open OnGlobalLayoutListener srcW="+srcWidth
                +" srcH="+srcHeight
                +" orient land="+landscape
                +" captureConfig.getVideoOrientation()="+view.config.videoOrientation);

        if (srcWidth == 0 || srcHeight == 0) {
            // размер ещё не измерен: берём размер видео из конфигурации или известную сторону
            if (srcWidth == 0 && srcHeight == 0) {
                srcWidth = view.config.getVideoWidth();
                srcHeight = view.config.getVideoHeight();
            } else {
                // Only one side is measured, so it is used for both: 720 by 0 becomes a 720 by 720
                // square.
                if (srcWidth > 0) srcHeight = srcWidth;
                else srcWidth = srcHeight;
            }
            CaptureView.log.info("=open OnGlobalLayoutListener 4 change srcW="+srcWidth
                    +" srcH="+srcHeight
                    +" orient land="+landscape
                    +" captureConfig.getVideoOrientation()="+view.config.videoOrientation);
        }else {
            // Swaps the sides to match the video orientation: a portrait 1080 by 1920 view with
            // videoOrientation 0 becomes 1920 by 1080. Sizes taken from the fallback branch above
            // are never swapped.
            if (view.config.videoOrientation == 0 && !landscape
                    || view.config.videoOrientation != 0 && landscape) {
                // flip
                int t = srcWidth; srcWidth = srcHeight; srcHeight = t;
            }
        }

        int baseW = view.config.getVideoWidth();
        int baseH = view.config.getVideoHeight();
        CaptureView.log.info("=open surface aspect preview baseW="+baseW+" baseH="+baseH);
        double baseRatio = 1d * baseW/baseH;

        double srcRatio = 1d * srcWidth/srcHeight;
        view.previewView = new GLSurfaceView(view.context);
        if (view.config.cameraSurfaceOnTop) {
            view.previewView.setZOrderOnTop(true);
        }

        final int pvwc = ViewGroup.LayoutParams.MATCH_PARENT;
        final int pvhc = ViewGroup.LayoutParams.MATCH_PARENT;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pvwc, pvhc);
        // With transQuality above zero the preview fits the video aspect inside the source.
        // Against 640 by 480 (ratio 1.33), a 2000 by 1000 source keeps its height and gives 1333
        // by 1000, while a 1000 by 1000 source keeps its width and gives 1000 by 750.
        if (view.config.transQuality > 0) {
            int newW, newH;
            if (srcRatio > baseRatio) {
                newW = (int) (srcHeight*baseRatio); newH = srcHeight;
            }
            else {
                newW = srcWidth; newH = (int) (srcWidth/baseRatio);
            }
            lp.width = newW; lp.height = newH;
            lp.gravity = Gravity.CENTER; // center by HORIZONTAL and VERTICAL
            lp.setMargins(srcWidth - newW/2, 0, srcWidth - newW/2, 0);
            CaptureView.log.info("=open surface aspect newW=" + newW + " newH=" + newH);
        }

        // In offscreen mode the GLSurfaceView is created but is neither attached nor given a
        // renderer.
        if (view.config.ppMode != CaptureConfig.PreprocessMode.PP_MODE_OFFSCREEN_SURFACE.value) {
            view.addView(view.previewView, lp);
            CaptureView.log.debug("=open surfaceView="+view.previewView);
            // Set the Preview opengl version
            view.previewView.setEGLContextClientVersion(2);
            // Set the renderer to our custom rendered implementation
            view.previewRenderer = new CameraSurfaceRenderer(view.context, view.config,
                    view, view.listener);
            view.previewView.setRenderer(view.previewRenderer);
            view.previewView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }
}
