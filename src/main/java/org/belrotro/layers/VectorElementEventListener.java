/*
 * Wraps a native click listener, held as a raw pointer, so Java subclasses can handle clicks on
 * vector elements. The no-argument constructor creates the native object and connects this Java
 * object to it, so native code can call back into onVectorElementClicked.
 * newInstanceWithPolymorphic turns a native pointer back into a Java object, reusing the connected
 * object or building one by reflection. swigCMemOwn decides whether delete frees the native
 * object.
 */
package org.belrotro.layers;

import org.belrotro.ui.ElementClickData;
import org.belrotro.utils.Log;

/**
 * Interface description for callback, notifying clicking of vector element
 */
public class VectorElementEventListener {
  /**
   * Address of the native object; 0 after delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VectorElementEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VectorElementEventListener() {
    this(VectorElementEventListenerModuleJNI.new_VectorElementEventListener(), true);
    // Runs after this(...) because it needs the freshly set swigCPtr.
    VectorElementEventListenerModuleJNI.VectorElementEventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(VectorElementEventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static VectorElementEventListener newInstanceWithPolymorphic(long cPtr, boolean own) {
    if (cPtr == 0) {
      return null;
    }
    // A native object that already has a Java peer returns that peer, which keeps one Java
    // identity per native listener.
    Object manager = VectorElementEventListenerModuleJNI.VectorElementEventListener_getManagerObject(cPtr, null);
    if (manager != null) {
      return (VectorElementEventListener)manager;
    }
    VectorElementEventListener listener = null;
    String className = VectorElementEventListenerModuleJNI.VectorElementEventListener_getClassName(cPtr, null);

    try {
      // Looks the name up only in this package, so a name such as "Foo" becomes
      // org.belrotro.layers.Foo, which needs a (long, boolean) constructor.
      Class klass = Class.forName("org.belrotro.layers." + className);

      java.lang.Class[] classArgs = new java.lang.Class[]{Long.TYPE, Boolean.TYPE};
      Object[] objectArgs = new Object[]{cPtr, own};

      java.lang.reflect.Constructor<?> constructor = klass.getDeclaredConstructor(classArgs);
      listener = (VectorElementEventListener)constructor.newInstance(objectArgs);

    }catch (Exception e) {
      // On any failure the method logs and returns null.
      Log.error("belrotro Mobile SDK: Could not instantiate class: " + className + " error: " + e.getMessage());
    }

    return listener;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native delete so a second call or finalize cannot free the object
        // twice.
        swigCMemOwn = false;
        VectorElementEventListenerModuleJNI.delete_VectorElementEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public String getClassName() {
    return VectorElementEventListenerModuleJNI.VectorElementEventListener_getClassName(swigCPtr, this);
  }

  public Object getManagerObject() {
    return VectorElementEventListenerModuleJNI.VectorElementEventListener_getManagerObject(swigCPtr, this);
  }

  /**
   * JNI function (to be implemented by user) called when vector element clicked
   */
  public boolean onVectorElementClicked(ElementClickData data) {
    // The exact base class uses virtual dispatch; a subclass calls the explicit base version, so
    // calling super does not loop back into its own override.
    return (getClass() == VectorElementEventListener.class) ? VectorElementEventListenerModuleJNI.VectorElementEventListener_onVectorElementClicked(swigCPtr, this, ElementClickData.getCPtr(data), data) : VectorElementEventListenerModuleJNI.VectorElementEventListener_onVectorElementClickedSwigExplicitVectorElementEventListener(swigCPtr, this, ElementClickData.getCPtr(data), data);
  }

  protected void swigDirectorDisconnect() {
    // Dropping ownership first makes delete only zero the pointer.
    swigCMemOwn = false;
    delete();
  }

  public long swigGetRawPtr() {
    return VectorElementEventListenerModuleJNI.VectorElementEventListener_swigGetRawPtr(swigCPtr, this);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VectorElementEventListenerModuleJNI.VectorElementEventListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VectorElementEventListenerModuleJNI.VectorElementEventListener_change_ownership(this, swigCPtr, true);
  }

}
