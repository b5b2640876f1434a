/*
 * Lazily creates one shared service that owns a MiscService and an ImageFileFactory, both built
 * with the same debug flag and tag as the service itself. The first call to getDebug or getRelease
 * fixes the debug flag. Every later call returns that same instance, whichever flag it asks for.
 */
package com.welvodor.base;

import com.welvodor.base.image.ImageFileFactory;
import com.welvodor.base.misc.MiscService;

public class AlfaBaseService extends AlfaObject
{
    static final String debugTag = "AlfaBaseService";

    /**
     * Built once in the constructor and never replaced, so callers can keep the reference.
     */
    private MiscService mMisc;

    public MiscService getMisc() {
        return mMisc;
    }

    private ImageFileFactory mImgFF;

    public ImageFileFactory getImageFileFactory() {
        return mImgFF;
    }

    static AlfaBaseService _instance;

    static AlfaBaseService get(Boolean debug) {
        if (_instance == null) _instance = new AlfaBaseService(debug);
        return _instance;
    }

    public static AlfaBaseService getDebug() {
        return AlfaBaseService.get(true);
    }

    public static AlfaBaseService getRelease() {
        return AlfaBaseService.get(false);
    }

    private AlfaBaseService(Boolean debug) {
        super(debug, debugTag);

        mMisc   = new MiscService(debug, debugTag);
        mImgFF  = new ImageFileFactory(debug, debugTag);
    }
}
