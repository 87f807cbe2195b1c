package oracle.olap.awm.plugin;

import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.AWXML.AW;
import oracle.olap.awm.util.Logger;

/**
 * Loads the plugins: every public class implementing {@link AWMPlugin} with a
 * public no-argument constructor in the jar files of the plugin folder.
 */
public class AWMPluginInit {
  private static List<AWMPlugin> s_plugins = null;

  private AWMPluginInit() {
  }

  /**
   * Loads the plugins of the folder (none if it is null or not a folder).
   */
  public static synchronized void InitPlugin(final String dirName) {
    final List<AWMPlugin> plugins = new ArrayList<AWMPlugin>();
    final File dir = dirName == null ? null : new File(dirName);
    final File[] jars = dir == null ? null : dir.listFiles();
    if (jars != null) {
      for (File jar : jars) {
        if (jar.isFile() && jar.getName().toLowerCase().endsWith(".jar"))
          loadJar(jar, plugins);
      }
    }
    s_plugins = plugins;
  }

  private static void loadJar(final File file, final List<AWMPlugin> plugins) {
    try {
      final URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() },
                                                       AWMPluginInit.class.getClassLoader());
      final JarFile jar = new JarFile(file);
      try {
        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
          final String name = e.nextElement().getName();
          if (!name.endsWith(".class") || name.indexOf('$') >= 0)
            continue;
          final String className = name.substring(0, name.length() - 6).replace('/', '.');
          try {
            final Class c = Class.forName(className, false, loader);
            if (AWMPlugin.class.isAssignableFrom(c) && Modifier.isPublic(c.getModifiers())
                && !c.isInterface() && !Modifier.isAbstract(c.getModifiers()))
              plugins.add((AWMPlugin)c.newInstance());
          }
          catch (Throwable t) {
            Logger.logError("AWMPluginInit.InitPlugin " + className, t);
          }
        }
      }
      finally {
        jar.close();
      }
    }
    catch (IOException e) {
      Logger.logError("AWMPluginInit.InitPlugin " + file, e);
    }
  }

  /**
   * The loaded plugins, or null before InitPlugin.
   */
  public static synchronized List<AWMPlugin> GetPlugins() {
    return s_plugins;
  }

  /**
   * Calls back once for each loaded plugin.
   */
  public static void Register(final PluginCallBack callBack) {
    final List<AWMPlugin> plugins = GetPlugins();
    if (plugins == null)
      return;
    for (AWMPlugin plugin : new ArrayList<AWMPlugin>(plugins))
      callBack.callback(plugin);
  }

  /**
   * Runs the plugin that supports the node and whose menu item is the chosen
   * one, over the active window.
   */
  public static void PluginHandle(final Connection conn, final String type, final Object obj, final AW aw,
                                  final String menuText, final Map params) {
    final List<AWMPlugin> plugins = GetPlugins();
    if (plugins == null)
      return;
    for (AWMPlugin plugin : new ArrayList<AWMPlugin>(plugins)) {
      if (plugin.isSupported(conn, type, obj, aw, params)
          && menuText != null && menuText.equals(plugin.getMenu(conn, type, obj, aw, params))) {
        plugin.handle(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), conn, type, obj, aw, params);
        return;
      }
    }
  }
}
