// Stand-in for Forge's EventBus: calls @SubscribeEvent methods by event type, the static methods of
// a registered class or the instance methods of a registered object. post is true when cancelled.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private final Map<Object, Boolean> targets = new IdentityHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    public void register(Object target) {
        if (targets.put(target, true) != null) return;
        boolean isStatic = target instanceof Class;
        Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        for (Method method : isStatic ? type.getDeclaredMethods() : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isStatic) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException(method + " must take one Event");
            method.setAccessible(true);
            listeners.add(new Object[]{isStatic ? null : target, method});
        }
    }

    public boolean isRegistered(Class<?> type) {
        for (Object target : targets.keySet())
            if (target == type || target.getClass() == type) return true;
        return false;
    }

    /** The host clears the bus when it starts again. */
    public void clear() {
        targets.clear();
        listeners.clear();
    }

    public boolean post(Event event) {
        for (Object[] listener : new ArrayList<>(listeners)) {
            Method method = (Method) listener[1];
            // Handlers run in registration order and keep running after one cancels the event,
            // while Forge orders them by priority and skips handlers without receiveCanceled once
            // the event is cancelled.
            if (!accepts(method, event)) continue;
            try {
                method.invoke(listener[0], event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }

    private static boolean accepts(Method method, Event event) {
        if (!method.getParameterTypes()[0].isInstance(event)) return false;
        Type param = method.getGenericParameterTypes()[0];
        if (event instanceof GenericEvent && param instanceof ParameterizedType)
            return ((ParameterizedType) param).getActualTypeArguments()[0] == ((GenericEvent<?>) event).getGenericType();
        return true;
    }
}
