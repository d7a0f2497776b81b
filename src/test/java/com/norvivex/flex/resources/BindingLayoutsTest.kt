package com.norvivex.flex.resources

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Modifier

/** Every view-binding class in the build inflates its layout through its own inflate method. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

	@Test
	fun everyBindingInflatesItsLayout() {
		val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
		val inflater = LayoutInflater.from(context)
		val classes = File("target/classes").walk()
			.filter { it.path.contains("/databinding/") && it.name.endsWith("Binding.class") }
			.map { it.relativeTo(File("target/classes")).path.removeSuffix(".class").replace('/', '.') }
			.map { Class.forName(it) }
			.filter { ViewBinding::class.java.isAssignableFrom(it) }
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
}
