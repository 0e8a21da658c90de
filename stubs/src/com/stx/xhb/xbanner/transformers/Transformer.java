// Stand-in for the banner library's page transformer choice, because the real library isn't served here.
package com.stx.xhb.xbanner.transformers;

/** How pages move when the banner turns: Default is the plain slide. */
public enum Transformer {
    Default
}
