/*
 * Checks under Robolectric that the app's generated resource table, manifest entries, themes,
 * string and integer settings and raw files all resolve as the app expects. Every test reads from
 * one shared application context. The ref helper builds a fresh theme from a style so each theme
 * assertion sees only that style's attributes.
 */
package com.norrolin.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void appLoadsFromItsManifest() {
    var app = context.getApplicationInfo();
    assertEquals(res.getString(R.string.app_name), context.getPackageManager().getApplicationLabel(app));
    assertEquals(R.style.AppTheme, app.theme);
    assertEquals(R.mipmap.ic_launcher, app.icon);
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    // Each nested class of R is one resource type, so this walks every generated id and checks
    // that it maps back to the same type and entry name.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style names with dots become underscores in field names, so Theme_App_SplashScreen is
        // turned back into Theme.App.SplashScreen before comparing.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals(type.getSimpleName() + "/" + name, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        if (type == R.drawable.class || type == R.mipmap.class) assertNotNull(name, res.getDrawable(id, null));
      }
    }
  }

  @Test
  public void themesGiveTheirColoursAndDrawables() {
    int app = R.style.AppTheme, splash = R.style.Theme_App_SplashScreen;
    assertEquals(R.color.colorPrimary, ref(app, android.R.attr.colorPrimary));
    assertEquals(R.color.colorPrimaryDark, ref(app, android.R.attr.statusBarColor));
    assertEquals(R.drawable.rn_edit_text_material, ref(app, android.R.attr.editTextBackground));
    assertEquals(R.color.splashscreen_background, ref(splash, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo, ref(splash, android.R.attr.windowSplashScreenAnimatedIcon));
  }

  @Test
  public void splashAndDevServerSettingsReadBack() {
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void rawFontsAreTrueTypeAndKeepOpens() throws Exception {
    // read returns -1 on an empty stream, so this requires keep to open and hold at least one
    // byte.
    assertTrue(res.openRawResource(R.raw.keep).read() >= 0);
    for (Field field : R.raw.class.getFields()) {
      if (field.getInt(null) != R.raw.keep) {
        // DataInputStream reads the first four bytes big-endian, and 0x00010000 is the TrueType
        // sfnt version tag.
        assertEquals(field.getName(), 0x00010000, new DataInputStream(res.openRawResource(field.getInt(null))).readInt());
      }
    }
  }

  /** The id that the style gives the attribute. */
  private int ref(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // Passing false leaves references unresolved, so data holds the referenced resource id rather
    // than the final colour or drawable.
    theme.resolveAttribute(attr, value, false);
    return value.data;
  }
}
