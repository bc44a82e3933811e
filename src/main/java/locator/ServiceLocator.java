/*
 * When init() runs, creates one instance of each provider class listed in a text resource and
 * files it under every interface it implements, directly or through superclasses and
 * super-interfaces. Lookups by interface then return providers in the resource's line order.
 * Before init(), or without the resource, every lookup is empty.
 */
package locator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of the optional modules' providers. init() registers the providers the app ships,
 * listed by class name in the resource locator/providers; a class missing from the build is
 * skipped.
 */
public class ServiceLocator {

    private static final String PROVIDERS = "locator/providers";
    private static final ServiceLocator instance = new ServiceLocator();

    private final Map<Class<?>, List<Object>> providers = new ConcurrentHashMap<>();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public static void init() {
        InputStream in = ServiceLocator.class.getClassLoader().getResourceAsStream(PROVIDERS);
        if (in == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped. Every other line must name a
                // class by its full name and have a no-argument constructor.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    instance.register(Class.forName(line).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException | LinkageError e) {
                    // The module is not in this build.
                }
            }
        } catch (Exception e) {
            // A read error ends the loop, and the providers registered up to then stay registered.
            e.printStackTrace();
        }
    }

    private void register(Object provider) {
        // getInterfaces lists only the interfaces a class declares itself, so each superclass is
        // visited as well.
        for (Class<?> c = provider.getClass(); c != null; c = c.getSuperclass()) {
            registerInterfaces(c, provider);
        }
    }

    private void registerInterfaces(Class<?> c, Object provider) {
        for (Class<?> type : c.getInterfaces()) {
            List<Object> list = providers.computeIfAbsent(type, k -> new ArrayList<>());
            // Keeps the same provider from being filed twice when two inheritance paths lead to
            // one interface.
            if (!list.contains(provider)) {
                list.add(provider);
            }
            registerInterfaces(type, provider);
        }
    }

    public <T> T getProvider(Class<T> type) {
        List<T> list = getProviders(type);
        // The first provider is the one listed earliest in the resource.
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T getService(Class<T> type) {
        return getProvider(type);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getProviders(Class<T> type) {
        List<Object> list = providers.get(type);
        // Returns a copy, so callers cannot change the registry. Keys are interfaces only, so
        // asking for a concrete class gives an empty list.
        return list == null ? Collections.emptyList() : (List<T>) new ArrayList<>(list);
    }
}
