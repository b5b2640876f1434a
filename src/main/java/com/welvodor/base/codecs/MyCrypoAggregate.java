/*
 * Chains several ICrypo steps. Encode applies them in the order given, and decode runs their
 * decodes in reverse order, so each step is undone only after the steps layered on top of it.
 */
package com.welvodor.base.codecs;

public class MyCrypoAggregate implements ICrypo {
    private ICrypo[] mCrypoz;
    /**
     * The varargs array is held as passed; with no steps, both directions return the input
     * unchanged.
     */
    public MyCrypoAggregate(ICrypo ...crypoz) { mCrypoz = crypoz; }

    @Override
    public byte[] encode(byte[] bytes_original) {
        byte[] retv = bytes_original;

        for( ICrypo crypo : mCrypoz)
            retv = crypo.encode(retv);

        return retv;
    }

    @Override
    public byte[] decode(byte[] bytes_distorted) {
        byte[] retv = bytes_distorted;

        for(int i = mCrypoz.length - 1; i>=0; i--)
            retv = mCrypoz[i].decode(retv);

        return retv;
    }
}
