// Stand-in for Forge's MinecraftForge and EventBus.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.*;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static class EventBus {
        private final Set<Object> targets = new LinkedHashSet<>();

        public void register(Object target) { targets.add(target); }

        public void post(Object event) {
            for (Object target : targets) {
                for (Method m : (target instanceof Class<?> c ? c : target.getClass()).getMethods()) {
                    // Accepts any parameter type that fits the event; Forge rejects handlers whose
                    // parameter is not an Event subclass.
                    if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.invoke(target, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e.getCause());
                        }
                    }
                }
            }
        }
    }

    public static final EventBus EVENT_BUS = new EventBus();
}
