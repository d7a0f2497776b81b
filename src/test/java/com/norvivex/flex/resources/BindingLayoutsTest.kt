package com.norvivex.flex.resources

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import androidx.viewbinding.ViewBinding
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import com.norvivex.flex.FlexTestRunner
import java.io.File
import java.lang.reflect.Modifier

/** Every view-binding class in the build inflates its layout through its own inflate method. */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {

	@Test
	fun everyBindingInflatesItsLayout() {
		val controller = Robolectric.buildActivity(FragmentActivity::class.java)
		controller.get().setTheme(R.style.AppTheme)
		val context = controller.setup().get()
		val inflater = LayoutInflater.from(context)
		val classes = File("target/classes").walk()
			.filter { it.path.contains("/databinding/") && it.name.endsWith("Binding.class") }
			.map { it.relativeTo(File("target/classes")).path.removeSuffix(".class").replace('/', '.') }
			.map { Class.forName(it) }
			.filter { ViewBinding::class.java.isAssignableFrom(it) && it.simpleName !in NATIVE_MAP_LAYOUTS + WAITING_FOR_FRAGMENT }
			.toList()
		assertTrue(classes.size > 100)
		val failures = classes.mapNotNull { cls ->
			val inflate = cls.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }
				.maxByOrNull { it.parameterCount }!!
			runCatching {
				val parent = FrameLayout(context)
				val args: Array<Any?> = when (inflate.parameterCount) {
					3 -> arrayOf(inflater, parent, false)
					2 -> arrayOf(inflater, parent as ViewGroup)
					else -> arrayOf(inflater)
				}
				(inflate.invoke(null, *args) as ViewBinding).root!!
			}.exceptionOrNull()?.let { "${cls.name}: ${(it.cause ?: it)}" }
		}
		assertTrue(failures.joinToString("\n"), failures.isEmpty())
	}

	companion object {
		/** Layouts holding Mapbox's MapView, which loads its native renderer: the JVM host has none. */
		val NATIVE_MAP_LAYOUTS = setOf("FragmentBeaconPlacemenPredeploymenttBinding", "FragmentMapviewMapboxBinding", "FragmentBeldaRixBinding")
		/** Layouts whose fragment class (NavigationDrawerFragment) is still on pending-sources.txt. */
		val WAITING_FOR_FRAGMENT = setOf("ActivityMainDrawerBinding")
	}
}
