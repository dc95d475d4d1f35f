/*
 * Wraps a native pair of a byte array and a SessionType through JNI, keeping the native pointer
 * and whether this object owns that memory. The public constructors allocate natively and take
 * ownership, while the accessors pass the pointer to native getters and setters.
 */
package com.tencent.imcore;

public class PairSession {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected PairSession(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public PairSession(byte[] firstVal, SessionType secondVal) {
        this(internalJNI.new_PairSession__SWIG_1(firstVal, secondVal.swigValue()), true);
    }

    public PairSession(PairSession another) {
        this(internalJNI.new_PairSession__SWIG_2(getCPtr(another), another), true);
    }

    public PairSession() {
        this(internalJNI.new_PairSession__SWIG_0(), true);
    }

    /**
     * A null wrapper maps to pointer 0.
     */
    protected static long getCPtr(PairSession obj) {
        if (obj == null) {
            return 0L;
        }
        return obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that concurrent delete and finalize calls free owned memory only once; the
     * pointer is zeroed even when not owned.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                internalJNI.delete_PairSession(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    public void setFirst(byte[] value) {
        internalJNI.PairSession_first_set(this.swigCPtr, this, value);
    }

    public byte[] getFirst() {
        return internalJNI.PairSession_first_get(this.swigCPtr, this);
    }

    public void setSecond(SessionType value) {
        internalJNI.PairSession_second_set(this.swigCPtr, this, value.swigValue());
    }

    public SessionType getSecond() {
        // Converts the native int back to the Java enum.
        return SessionType.swigToEnum(internalJNI.PairSession_second_get(this.swigCPtr, this));
    }
}
