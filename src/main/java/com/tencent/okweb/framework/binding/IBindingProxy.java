package com.tencent.okweb.framework.binding;

/** Lets the page's owner customise how a binding builds its views. */
public interface IBindingProxy {
}
