/*
 * Robolectric checks that the app starts from its manifest with working resources and a working
 * Hilt graph, and that the R.java ids match the built resource table.
 */
package com.velvavik.bybeyond.base

import android.view.LayoutInflater
import com.velvavik.bybeyond.R
import com.velvavik.core.bybpass.entryPoint.WorkManagerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsFromManifestWithResourcesAndHiltComponent() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BybApplication)
        // the id of the checked-in R.java resolves through the aapt-built resource table
        assertEquals("app.example", app.getString(R.string.APP_LINK_HOST))
        // Inflating with a null parent is enough to show that the layout and its ids resolve.
        val widget = LayoutInflater.from(app).inflate(R.layout.widget_not_auth_bybpass, null)
        assertNotNull(widget.findViewById(R.id.btn_login))
        val entryPoint = EntryPointAccessors.fromApplication(app, WorkManagerEntryPoint::class.java)
        // built by the generated component: Retrofit over the auth interceptor's OkHttp client
        assertNotNull(entryPoint.service)
    }

    @Test
    fun everyResourceThatResDefinesHasItsRJavaId() {
        val res = RuntimeEnvironment.getApplication().resources
        var checked = 0
        for (r in listOf(R::class.java, com.velvavik.bds.R::class.java, com.velvavik.core.bybpass.R::class.java)) {
            // styleable is skipped because its fields are attribute arrays and indexes, not
            // resource ids.
            for (type in r.declaredClasses.filter { it.simpleName != "styleable" }) {
                for (field in type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }) {
                    // Style names written with dots appear in R with underscores, so the dots are
                    // restored for the lookup.
                    val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                    // All three R classes are looked up in the app package, where library
                    // resources are merged.
                    val id = res.getIdentifier(name, type.simpleName, "com.velvavik.bybeyond")
                    if (id == 0) continue // named in R.java, not (yet) defined in res/
                    assertEquals("${type.simpleName}/$name", field.getInt(null), id)
                    checked++
                }
            }
        }
        // The floor stops the test from passing when the loops check almost nothing.
        assertTrue(checked > 300)
    }
}
