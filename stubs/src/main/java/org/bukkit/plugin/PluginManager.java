// Stand-in for the Bukkit API's PluginManager (Minecraft 1.13.2): loads plugins each in a class loader
// of its own, enables and disables them, and passes events to their listeners in priority order. As in
// Bukkit, a plugin counts as disabled while its onDisable runs: events skip its listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public List<JavaPlugin> getPlugins() {
        return new ArrayList<>(plugins);
    }

    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Reads the plugin.yml of a plugin jar (or classes folder) and makes its main class, with the data
     * folder pluginsFolder/name. The plugin's own classes come before the server's.
     */
    public JavaPlugin loadPlugin(File file, File pluginsFolder) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        try {
                            loaded = findClass(name);
                        } catch (ClassNotFoundException e) {
                            loaded = super.loadClass(name, false);
                        }
                    }
                    return loaded;
                }
            }

            @Override
            public URL getResource(String name) {
                URL own = findResource(name);
                return own != null ? own : super.getResource(name);
            }
        };
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IOException("No plugin.yml in " + file);
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        addPlugin(plugin, description, new File(pluginsFolder, description.getName()));
        return plugin;
    }

    /**
     * Adds a plugin the host made itself.
     */
    public void addPlugin(JavaPlugin plugin, PluginDescriptionFile description, File dataFolder) {
        plugin.init(server, description, dataFolder);
        plugins.add(plugin);
    }

    public void enablePlugin(Plugin plugin) {
        JavaPlugin javaPlugin = (JavaPlugin) plugin;
        if (!javaPlugin.isEnabled()) {
            javaPlugin.setEnabled(true);
            try {
                javaPlugin.onEnable();
            } catch (Throwable e) {
                System.err.println("Error occurred while enabling " + plugin.getName());
                e.printStackTrace();
            }
        }
    }

    public void disablePlugin(Plugin plugin) {
        JavaPlugin javaPlugin = (JavaPlugin) plugin;
        if (javaPlugin.isEnabled()) {
            javaPlugin.setEnabled(false);
            try {
                javaPlugin.onDisable();
            } catch (Throwable e) {
                System.err.println("Error occurred while disabling " + plugin.getName());
                e.printStackTrace();
            }
            server.getScheduler().cancelTasks(plugin);
            synchronized (listeners) {
                listeners.removeIf(registered -> registered.plugin == plugin);
            }
        }
    }

    /**
     * Takes out a plugin that was disabled, so a new copy can be loaded in its place.
     */
    public void removePlugin(Plugin plugin) {
        disablePlugin(plugin);
        plugins.remove(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                synchronized (listeners) {
                    listeners.add(new RegisteredListener(plugin, listener, method, handler));
                }
            }
        }
    }

    /**
     * Handlers run from LOWEST to MONITOR; one that ignores cancelled events skips an event that is
     * cancelled by then. A handler's exception is printed and the others still run. As each Bukkit
     * event class keeps its own HandlerList, a handler gets only events of its parameter's class.
     */
    public void callEvent(Event event) {
        List<RegisteredListener> ordered;
        synchronized (listeners) {
            ordered = new ArrayList<>(listeners);
        }
        ordered.sort(Comparator.comparing(registered -> registered.handler.priority()));
        for (RegisteredListener registered : ordered) {
            if (!registered.plugin.isEnabled() || registered.method.getParameterTypes()[0] != event.getClass()) {
                continue;
            }
            if (registered.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                registered.method.invoke(registered.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + registered.plugin.getName());
                (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
            }
        }
    }

    private static final class RegisteredListener {
        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final EventHandler handler;

        private RegisteredListener(Plugin plugin, Listener listener, Method method, EventHandler handler) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.handler = handler;
        }
    }
}
