/*
 * Base for converting between a protocol object and a local domain object. Subclasses fill
 * themselves in onFromProtocol and build output in onToProtocol, and the final methods wrap both
 * with null and validation checks that throw IllegalArgsException. The self type LOCAL lets
 * getThis return the subclass without a cast.
 */
package com.tencent.now.od.logic.common;

/**
 * 本地对象实现模板，
 * discussion: 每个类中存在大量的本地领域对象和协议对象的互转，
 * 协议结构可能与领域对象完全不相同,此类是协议对象和本地 领域对象的互相转化的超类
 */
public abstract class IODLocalObject<LOCAL extends IODLocalObject<LOCAL, PROTOCOL, EXTRA>, PROTOCOL, EXTRA> {
    public final LOCAL fromProtocol(PROTOCOL protocolObject) throws IllegalArgsException {
	return fromProtocol(protocolObject, null);
    }

    /**
     * Fields are filled before validation, so onCheckArgsFromProtocol sees populated state; a
     * failed check throws after this object was already modified.
     */
    public final LOCAL fromProtocol(PROTOCOL protocolObject, EXTRA optionObj) throws IllegalArgsException {
	if (protocolObject == null) {
	    throw new IllegalArgsException("fromProtocol, protocol object null");
	}
	onFromProtocol(protocolObject, optionObj);
	String ck = onCheckArgsFromProtocol();
	if (ck != null) {
	    throw new IllegalArgsException(ck);
	}
	return getThis();
    }

    /**
     * Validation runs before conversion, the reverse of fromProtocol.
     */
    public final PROTOCOL toProtocol() throws IllegalArgsException {
	String ck = onCheckArgsToProtocol();
	if (ck != null) {
	    throw new IllegalArgsException(ck);
	}
	PROTOCOL pobj = onToProtocol();
	if (pobj == null) {
	    throw new IllegalArgsException("toProtocol, protocol object null");
	}
	return pobj;
    }

    protected abstract LOCAL getThis();

    protected abstract void onFromProtocol(PROTOCOL protocolObject, EXTRA optionObj) throws IllegalArgsException;

    protected abstract PROTOCOL onToProtocol() throws IllegalArgsException;

    /**
     * Null means valid; any non-null string becomes the exception message.
     */
    public String onCheckArgsFromProtocol() {
	// has no error
	return null;
    }

    public String onCheckArgsToProtocol() {
	// has no error
	return null;
    }

    public static class IllegalArgsException extends Exception {
	public IllegalArgsException(String m) {
	    super(m);
	}
    }
}
