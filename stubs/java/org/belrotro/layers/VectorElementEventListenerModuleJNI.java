// Stand-in for the belrotro map SDK's native (SWIG) module behind VectorElementEventListener: plain
// Java that hands out pointers and keeps pointer -> listener maps, so the director calls work
// without native code.
package org.belrotro.layers;

import org.belrotro.ui.ElementClickData;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class VectorElementEventListenerModuleJNI {
    private static final AtomicLong NEXT_PTR = new AtomicLong(1);
    private static final Map<Long, Object> NATIVE = new ConcurrentHashMap<>();

    private VectorElementEventListenerModuleJNI() {
    }

    public static long new_VectorElementEventListener() {
        long ptr = NEXT_PTR.getAndIncrement();
        NATIVE.put(ptr, new WeakReference<VectorElementEventListener>(null));
        return ptr;
    }

    public static void delete_VectorElementEventListener(long cPtr) {
        NATIVE.remove(cPtr);
    }

    /** Ties the native object to its Java object, weakly unless the Java side is kept strongly. */
    public static void VectorElementEventListener_director_connect(VectorElementEventListener self, long cPtr,
                                                                 boolean memOwn, boolean weakGlobal) {
        if (cPtr != 0) NATIVE.put(cPtr, weakGlobal ? new WeakReference<>(self) : self);
    }

    public static void VectorElementEventListener_change_ownership(VectorElementEventListener self, long cPtr,
                                                                 boolean takeOrRelease) {
        // the Java side owns the native object: hold the Java object weakly; else keep it alive
        if (cPtr != 0 && NATIVE.containsKey(cPtr)) NATIVE.put(cPtr, takeOrRelease ? new WeakReference<>(self) : self);
    }

    public static Object VectorElementEventListener_getManagerObject(long cPtr, VectorElementEventListener self) {
        Object o = NATIVE.get(cPtr);
        return o instanceof WeakReference ? ((WeakReference<?>) o).get() : o;
    }

    public static String VectorElementEventListener_getClassName(long cPtr, VectorElementEventListener self) {
        return "VectorElementEventListener";
    }

    public static long VectorElementEventListener_swigGetRawPtr(long cPtr, VectorElementEventListener self) {
        return cPtr;
    }

    /** The base listener handles no click: the click goes on to whatever lies below. */
    public static boolean VectorElementEventListener_onVectorElementClicked(long cPtr, VectorElementEventListener self,
                                                                            long dataPtr, ElementClickData data) {
        return false;
    }

    public static boolean VectorElementEventListener_onVectorElementClickedSwigExplicitVectorElementEventListener(
            long cPtr, VectorElementEventListener self, long dataPtr, ElementClickData data) {
        return false;
    }
}
