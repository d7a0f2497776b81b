/*
 * Bundles three unrelated deferred actions into one Runnable, chosen by mType. The actions are
 * scheduling a TaskRunnable on the main looper, swapping the texture and Surface of a
 * SphericalSurfaceView, and streaming a gzip-compressed envelope over HTTP for a
 * SpotlightIntegration. The constructor only stores the target, argument and type. run casts the
 * target and argument to the classes that match the type, so each type must be paired with the
 * right objects.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView;

import common.Envelope;

import io.sentry.SentryLevel;
import io.sentry.SpotlightIntegration;
import io.sentry.util.Platform;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

public final class DispatchTask implements Runnable {
    public final int mType;
    public final Object mTarget;
    public final Object mArgument;

    public DispatchTask(Object target, Object argument, int type) {
        mType = type;
        mTarget = target;
        mArgument = argument;
    }

    @Override
    public void run() {
        // Any type other than 0 or 1 takes the Spotlight branch, and a target or argument of the
        // wrong class throws ClassCastException here rather than at construction.
        switch (mType) {
            case 0:
                task((ProfileInstallerInitializer) mTarget, (Context) mArgument);
                break;
            case 1:
                task((SphericalSurfaceView) mTarget, (SurfaceTexture) mArgument);
                break;
            default:
                task((SpotlightIntegration) mTarget, (Envelope) mArgument);
        }
    }

    private static void task(ProfileInstallerInitializer initializer, Context context) {
        Handler handler;
        // From API 28 the handler comes from Handler28Impl.createAsync; older versions get an
        // ordinary Handler, and both run on the main looper.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        // Post on the main looper after a randomized delay of 5 to 6 seconds.
        Random random = new Random();
        // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999; a draw of 250, for example, posts
        // the task 5250 ms from now.
        long nextInt = (long) random.nextInt(Math.max(1000, 1));
        TaskRunnable taskRunnable = new TaskRunnable(context, 0);
        handler.postDelayed(taskRunnable, 5000 + nextInt);
    }

    private static void task(SphericalSurfaceView view, SurfaceTexture texture) {
        SurfaceTexture old = view.m;
        Surface oldSurface = view.n;
        // The incoming texture and a new Surface built on it are installed before anything is
        // released, and the old pair was captured first so it can still be released afterwards.
        view.m = texture;
        Surface newSurface = new Surface(view.m);
        view.n = newSurface;
        if (view.k != null) {
            view.k.e(newSurface);
        }
        // Both old values are null on the first swap, so the null checks skip the release calls in
        // that case.
        if (old != null) {
            old.release();
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
    }

    private static void task(SpotlightIntegration integration, Envelope envelope) {
        try {
            // A missing options object throws IllegalArgumentException, which the outer catch logs
            // instead of letting it escape.
            if (integration.a == null) {
                throw new IllegalArgumentException("SentryOptions are required to send envelopes.");
            }
            // A configured Spotlight URL wins; otherwise Android uses the emulator's alias for the
            // host machine and other platforms use localhost.
            HttpURLConnection connection = integration.createConnection(
                    integration.a.getSpotlightConnectionUrl() != null ?
                            integration.a.getSpotlightConnectionUrl() :
                            Platform.isAndroid() ? "http://10.0.2.2:8969/stream" : "http://localhost:8969/stream"
            );
            // Try-with-resources closes the gzip stream before catch and finally run, which
            // finishes the compressed body before the response code is read.
            try (
                    OutputStream outputStream = connection.getOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(outputStream)
            ) {
                integration.a.getSerializer().b(envelope, gzip);
            } catch (Throwable e) {
                integration.b.b(SentryLevel.ERROR, "An exception occurred while submitting the envelope to the Sentry server.", e);
            } finally {
                // The response code is read and logged at debug level, and the connection closed,
                // whether or not serialization succeeded.
                int responseCode = connection.getResponseCode();
                integration.b.c(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", responseCode);
                integration.closeAndDisconnect(connection);
            }
        } catch (Exception e) {
            integration.b.b(SentryLevel.ERROR, "An exception occurred while creating the connection to " + "spotlight.", e);
        }
    }

}
