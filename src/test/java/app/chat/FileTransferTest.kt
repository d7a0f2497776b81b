package app.chat

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.webkit.MimeTypeMap
import app.chat2.ChatFeature
import app.chat5.ChatListFragment
import app.di.MessageType
import androidx.core.content.FileProvider
import app.messagelist.MessageListFragment
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.common.camera.TakePictureFromUsbCamera
import com.norvivex.flex.features.usb_camera.UsbReceiverActivity
import com.norvivex.flex.novatek.R
import common.camera.model.UsbCameraFeature
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowSurfaceView
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Files in a conversation between alice (the app) and bob (a second link): a file alice picks from the
 * conversation's attach entry is uploaded to the server's /actions/files and offered to bob, who finds
 * it there by the offer's path; so does a photo taken from its camera entry (the camera writes it to the
 * output it is given and returns no data). A photo bob uploads and offers to alice shows in her conversation;
 * a tap on it downloads it from the server, and a tap on the downloaded photo opens it. A file other than a
 * photo is downloaded and shared from its row's entries.
 */
@RunWith(FlexTestRunner::class)
class FileTransferTest : SignInSteps() {

	/**
	 * The file provider keeps the roots it read for the JVM's life, while each test has directories of its
	 * own: a later test's files would be outside the roots an earlier test left.
	 */
	@Before
	fun forgetFileProviderRoots() {
		val roots = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>
		synchronized(roots) { roots.clear() }
	}

	@Test
	fun attachedFileReachesBob() {
		// the device knows the file type by its extension
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
		PeerLink(server, "bob").use { bob ->
			bob.say("Send me the report", 1)
			val conversation = openConversation(bob)
			val main = conversation.requireActivity()
			val input = waitFor(10) { conversation.sendMessageFragment?.takeIf { it.isResumed } }!!
			input.onOptionsItemSelected(RoboMenuItem(R.id.actionAttach))
			val picker = waitFor(5) { shadowOf(main).nextStartedActivityForResult }!!
			val report = File(app.getExternalFilesDir(null), "report.txt").apply { writeText("field report") }
			shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(report)))

			val offer = NorvivexProto.TAMessage.parseFrom(waitFor(20) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> m.hasFile() && !m.sent } }
			})
			assertEquals(1, offer.senderId)
			assertEquals("report.txt", offer.file.fileName)
			val stored = synchronized(server.restState) { server.restState.files[offer.file.dstPath] }
			assertNotNull("no file ${offer.file.dstPath} on the server", stored)
			assertEquals("field report", String(stored!!.data))
		}
	}

	@Test
	fun photoFromTheCameraReachesBob() {
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
		PeerLink(server, "bob").use { bob ->
			bob.say("Send me the report", 1)
			val conversation = openConversation(bob)
			val main = conversation.requireActivity()
			val input = waitFor(10) { conversation.sendMessageFragment?.takeIf { it.isResumed } }!!
			input.onOptionsItemSelected(RoboMenuItem(R.id.actionCamera))
			val camera = waitFor(5) { shadowOf(main).nextStartedActivityForResult }!!
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
			// the camera app writes the photo to the output it was given and returns no data
			val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
			File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), output.lastPathSegment!!).outputStream().use {
				Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF996633.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
			}
			shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)

			val offer = NorvivexProto.TAMessage.parseFrom(waitFor(20) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> m.hasFile() && !m.sent } }
			})
			assertEquals("image/jpeg", offer.file.mime)
			val stored = synchronized(server.restState) { server.restState.files[offer.file.dstPath] }
			assertNotNull("no photo ${offer.file.dstPath} on the server", stored)
			assertNotNull(stored!!.data.takeIf { it.isNotEmpty() })
		}
	}

	/**
	 * dave plugs in a USB camera (the system starts the app's USB screen, with the device's permission, and
	 * broadcasts the attach): his conversation's camera entry then opens the USB camera screen instead of the
	 * camera app, which previews once its surface is there; its capture button takes the photo, offered to bob.
	 */
	@Test
	fun usbCameraPhotoReachesBob() {
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
		PeerLink(server, "bob").use { bob ->
			bob.say("Send me the report", 4)
			val conversation = openConversation(bob, "dave")
			val main = conversation.requireActivity()
			val usbCamera = enabledFeature(UsbCameraFeature::class.java)
			val camera = UsbDevice.Builder("/dev/bus/usb/001/003", 1133, 2085, 239, 2, 1, "cam", "cam", "1.0",
				arrayOf(), "1", false, false, false, false, true).build(object : IUsbSerialReader.Stub() {
					override fun getSerial(packageName: String?) = "1"
				})
			shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(camera, true)
			val attached = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, camera)
			Robolectric.buildActivity(UsbReceiverActivity::class.java, attached).setup()
			app.sendBroadcast(attached)
			assertNotNull("the USB camera is not attached", waitFor(10) { usbCamera.session.device })
			val input = waitFor(10) { conversation.sendMessageFragment?.takeIf { it.isResumed } }!!
			input.onOptionsItemSelected(RoboMenuItem(R.id.actionCamera))
			val screen = waitFor(5) { shadowOf(main).nextStartedActivityForResult }!!
			assertEquals(TakePictureFromUsbCamera::class.java.name, screen.intent.component?.className)

			val shot = Robolectric.buildActivity(TakePictureFromUsbCamera::class.java, screen.intent).setup().get()
			// the system creates the preview's surface
			val surface = object : ShadowSurfaceView.FakeSurfaceHolder() {
				val made = Surface(SurfaceTexture(0))
				override fun getSurface() = made
			}
			shadowOf(shot.findViewById<SurfaceView>(R.id.preview)).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface) }
			assertNotNull("the USB camera does not preview", waitFor(10) { usbCamera.session.takeIf { it.cameraOpened } })
			shot.findViewById<View>(R.id.captureBtn).performClick()
			assertNotNull("the USB camera screen returned no photo", waitFor(10) { shot.takeIf { it.isFinishing } })
			assertEquals(Activity.RESULT_OK, shadowOf(shot).resultCode)
			shadowOf(main).receiveResult(screen.intent, shadowOf(shot).resultCode, shadowOf(shot).resultIntent)

			val offer = NorvivexProto.TAMessage.parseFrom(waitFor(20) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> m.hasFile() && !m.sent } }
			})
			assertEquals("image/jpeg", offer.file.mime)
			val stored = synchronized(server.restState) { server.restState.files[offer.file.dstPath] }
			assertNotNull("no photo ${offer.file.dstPath} on the server", stored)
			assertEquals(640, BitmapFactory.decodeByteArray(stored!!.data, 0, stored.data.size).width)
		}
	}

	@Test
	fun bobsPhotoOpensForAlice() {
		PeerLink(server, "bob").use { bob ->
			val photo = ByteArrayOutputStream().also {
				Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF336699.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
			}.toByteArray()
			val id = bob.upload("site.jpg", "image/jpeg", photo)
			bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setUserId(1).setRequest(true)
				.setEventType(NorvivexProto.TAMessage.Type.FileTransfer)
				.setFile(NorvivexProto.FileTransfer.newBuilder().setFileName("site.jpg").setMime("image/jpeg").setDstPath(id)
					.setAction(NorvivexProto.FileTransfer.Action.Offer)).build())
			bob.say("Send me the report", 1)
			val conversation = openConversation(bob)
			val main = conversation.requireActivity()
			val list = conversation.binding!!.recyclerViewMessageListList
			/** The photo's row once it is [downloaded] or not, and its holder, read in one pass. */
			fun photoRow(downloaded: Boolean) = waitFor(10) {
				conversation.adapter.currentList.indexOfFirst { it is app.messagelist.ChatMessage.Image && it.isDownloaded == downloaded }
					.takeIf { it >= 0 }?.let { list.findViewHolderForAdapterPosition(it) as? app.messagelist.ImageMessageViewHolder }
			}

			// A tap on the photo downloads it from the server.
			val row = photoRow(false)!!
			// the photo as the row's thumbnail request read it when the row showed: not downloaded
			val repository = conversation.viewModel.messageRepository
			val shown = repository.getMessage(conversation.adapter.currentList[row.bindingAdapterPosition].messageId)!!
			row.binding.constraintLayoutImage.performClick()
			val stored = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "site.jpg")
			assertNotNull("the photo was not downloaded", waitFor(20) { stored.takeIf { it.exists() && it.readBytes().contentEquals(photo) } })
			assertNotNull(photoRow(true))

			// That thumbnail's download, when it ends after the photo's own, leaves the photo downloaded.
			val before = conversation.viewModel.items.value
			repository.setTransferState(shown.msgId, shown)
			val after = waitFor(10) { conversation.viewModel.items.value?.takeIf { it !== before } }!!
			assertTrue(after.filterIsInstance<app.messagelist.ChatMessage.Image>().single { it.messageId == shown.msgId }.isDownloaded)

			// A tap on the downloaded photo opens it.
			photoRow(true)!!.binding.constraintLayoutImage.performClick()
			val view = waitFor(10) { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
			assertNotNull("the photo was not opened", view)
			assertEquals("image/jpeg", view!!.type)
		}
	}

	/** bob's offer to alice of the file [name] of [mimeType], stored on the server as [id]. */
	private fun PeerLink.offer(name: String, mimeType: String, id: String) = send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder()
		.setUserId(1).setRequest(true).setEventType(NorvivexProto.TAMessage.Type.FileTransfer)
		.setFile(NorvivexProto.FileTransfer.newBuilder().setFileName(name).setMime(mimeType).setDstPath(id).setAction(NorvivexProto.FileTransfer.Action.Offer)).build())

	/** In alice's [conversation], a tap on the row of the file [name] and, once its action bar offers it, the entry titled [title]. */
	private fun takeFromFilesRow(conversation: MessageListFragment, name: String, title: Int) {
		val list = conversation.binding!!.recyclerViewMessageListList
		val bar = conversation.actionBarController!!
		val entry = waitFor(10) {
			bar.actionMode?.menu?.findItem(title) ?: null.also {
				// the row is tapped (again) until the bar the tap opens for it offers the entry
				val row = conversation.adapter.currentList.indexOfFirst { m -> conversation.viewModel.messageRepository.getMessage(m.messageId)?.fileName == name }
				if (row >= 0 && bar.actionMode == null) {
					list.scrollToPosition(row)
					(list.findViewHolderForAdapterPosition(row) as? app.messagelist.MessageViewHolder)?.contentView?.performClick()
				}
			}
		}
		assertNotNull("the row of $name offers no entry ${app.resources.getResourceEntryName(title)}", entry)
		bar.onActionItemClicked(bar.actionMode, entry!!)
	}

	/** bob's PDF: the download entry of its row in alice's conversation stores it, and the row's share entry then offers it to the other apps. */
	@Test
	fun bobsPdfDownloadsAndShares() {
		PeerLink(server, "bob").use { bob ->
			val pdf = "%PDF-1.4 site report".toByteArray()
			bob.offer("report.pdf", "application/pdf", bob.upload("report.pdf", "application/pdf", pdf))
			val conversation = openConversation(bob)
			takeFromFilesRow(conversation, "report.pdf", R.string.file_transfer_downloading)
			val stored = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.pdf")
			assertNotNull("the PDF was not downloaded", waitFor(20) { stored.takeIf { it.exists() && it.readBytes().contentEquals(pdf) } })
			takeFromFilesRow(conversation, "report.pdf", R.string.file_transfer_downloaded)
			val chooser = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
			assertNotNull("the PDF was not offered to the other apps", chooser)
			val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
			assertEquals(Intent.ACTION_SEND, send.action)
			assertEquals("application/pdf", send.type)
			val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
			assertTrue(app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.contentEquals(pdf))
		}
	}

	/** A file gone from the server: the download its row's entry starts ends in a notification of the failure. */
	@Test
	fun aFileGoneFromTheServerShowsTheFailedDownload() {
		PeerLink(server, "bob").use { bob ->
			val id = bob.upload("plan.pdf", "application/pdf", "%PDF-1.4 plan".toByteArray())
			synchronized(server.restState) { server.restState.files.remove(id) }
			bob.offer("plan.pdf", "application/pdf", id)
			takeFromFilesRow(openConversation(bob), "plan.pdf", R.string.file_transfer_downloading)
			val failed = waitFor(20) {
				shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull {
					it.extras.getCharSequence(Notification.EXTRA_TITLE) == id && it.extras.getCharSequence(Notification.EXTRA_TEXT) == "Not Found"
				}
			}
			assertNotNull("no failure shown", failed)
			assertEquals(0, failed!!.flags and Notification.FLAG_ONGOING_EVENT)
			assertTrue(!File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "plan.pdf").exists())
		}
	}
}
