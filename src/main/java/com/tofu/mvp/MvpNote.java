package com.tofu.mvp;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.note.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wires a screen to the models and presenters its {@link PMTarget} names: each presenter goes into the
 * screen's {@link Presenter} field of its type, each model into the presenter's {@link Model} field, the
 * screen into the presenter's {@link View} field when it implements that type, and an API into each model's
 * {@link GainApi} field. Fields are matched by type and may be private; a field with no match stays null.
 */
public final class MvpNote {

    /** Bound screen to its presenters, so that unBind can take the screen out of them. */
    private static final Map<Object, List<Object>> BOUND = new HashMap<>();

    private MvpNote() {
    }

    /**
     * Creates fresh models and presenters for the target; binding the same target again replaces them.
     */
    public static void bind(Object target) {
        PMTarget pm = target.getClass().getAnnotation(PMTarget.class);
        if (pm == null) {
            return;
        }
        List<Object> models = new ArrayList<>();
        for (Class<?> modelClass : pm.m()) {
            Object model = create(modelClass);
            GainLifecycle lifecycle = modelClass.getAnnotation(GainLifecycle.class);
            Class<?>[] keys = lifecycle == null ? new Class<?>[0] : lifecycle.lifeKey();
            for (Field field : fields(modelClass, GainApi.class)) {
                set(field, model, Gain.service(field.getType(), keys));
            }
            models.add(model);
        }
        List<Object> presenters = new ArrayList<>();
        for (Class<?> presenterClass : pm.p()) {
            Object presenter = create(presenterClass);
            for (Field field : fields(presenterClass, Model.class)) {
                set(field, presenter, first(field.getType(), models));
            }
            for (Field field : fields(presenterClass, View.class)) {
                set(field, presenter, field.getType().isInstance(target) ? target : null);
            }
            presenters.add(presenter);
        }
        for (Field field : fields(target.getClass(), Presenter.class)) {
            set(field, target, first(field.getType(), presenters));
        }
        synchronized (BOUND) {
            BOUND.put(target, presenters);
        }
    }

    /**
     * Cancels the requests in flight under the class's lifecycle key and takes destroyed screens of that
     * class out of their presenters. The screen keeps its presenter fields, as code after its own
     * onDestroy may still call them.
     */
    public static void unBind(Class<?> targetClass) {
        Gain.cancel(targetClass);
        synchronized (BOUND) {
            Iterator<Map.Entry<Object, List<Object>>> it = BOUND.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, List<Object>> entry = it.next();
                if (entry.getKey().getClass() == targetClass && !isAlive(entry.getKey())) {
                    for (Object presenter : entry.getValue()) {
                        for (Field field : fields(presenter.getClass(), View.class)) {
                            set(field, presenter, null);
                        }
                    }
                    it.remove();
                }
            }
        }
    }

    /** Another live screen of the same class keeps its binding. */
    private static boolean isAlive(Object target) {
        if (target instanceof Activity) {
            return !((Activity) target).isDestroyed();
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
        }
        return false;
    }

    private static Object create(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    private static Object first(Class<?> type, List<Object> candidates) {
        for (Object candidate : candidates) {
            if (type.isInstance(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> type, Class<? extends Annotation> note) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(note)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void set(Field field, Object owner, Object value) {
        try {
            field.set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
