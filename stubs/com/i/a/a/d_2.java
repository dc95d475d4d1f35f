// Stand-in for the WUP codec's UniAttribute under its shrunk name.
package com.i.a.a;

public class d_2 extends UniAttribute {
}
